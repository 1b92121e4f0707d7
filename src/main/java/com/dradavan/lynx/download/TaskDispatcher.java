/*
 * Sends a remote space check on TaskQueue and posts onComplete to the main handler when the
 * response is accepted.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.model.ResultStatus;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppPrefs;

public class TaskDispatcher extends BaseHandler implements CompletionHandler {
    /**
     * A status code of 4 sets the first-import preference to true; the method returns false for
     * every code.
     */
    @Override
    protected boolean handleMessage(ResultStatus status, BaseCallback listener) {
        if (status.getCode() == 4) {
            AppPrefs.getInstance().setFirstImport(true);
        }
        return false;
    }

    final void postCompletion(CompletionListener listener) {
        AppConfig.getMainHandler().post(new MainThreadCompleteTask(this, listener));
    }

    @Override
    public void execute(CompletionListener listener) {
        TaskQueue.getInstance().enqueue(new RemoteCheckTask(this, listener));
    }
}
