/*
 * Background body run for BackgroundLoader. If the current user already has an item at the path,
 * it asks the loader to post the result callback. Otherwise it creates that item directory and
 * asks the loader to post the error callback.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;

class FileVerifier implements Runnable {
    final BackgroundLoader loader;
    final NavigationCallback callback;
    final String path;

    FileVerifier(BackgroundLoader loader, String path, NavigationCallback callback) {
        this.loader = loader;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        String userId = AppConfig.getCurrentUserId();
        if (HideFileManager.containsItem(userId, path)) {
            loader.postResult(callback);
        } else {
            HideFileManager.createItemDir(userId, path);
            loader.postError(callback);
        }
    }
}
