/*
 * Starts a new thread running a FileVerifier for each handled path; postResult and postError queue
 * a SuccessNotifier or FailureNotifier on the main handler instead of notifying on the calling
 * thread.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppConfig;

public class BackgroundLoader implements PathResultListener {
    /**
     * {@inheritDoc}
     */
    @Override
    public void handlePath(String path, NavigationCallback callback) {
        new Thread(new FileVerifier(this, path, callback)).start();
    }

    final void postResult(NavigationCallback callback) {
        AppConfig.getMainHandler().post(new SuccessNotifier(this, callback));
    }

    final void postError(NavigationCallback callback) {
        AppConfig.getMainHandler().post(new FailureNotifier(this, callback));
    }
}
