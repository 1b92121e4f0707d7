/*
 * Runnable posted by FavoriteManager.notifyRetry after an accepted favorite request; it calls
 * onDone2 on its FavoriteCallback.
 */
package com.dradavan.lynx.download;

class FailTask implements Runnable {
    final FavoriteManager owner;
    final FavoriteCallback callback;

    FailTask(FavoriteManager owner, FavoriteCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onDone2();
    }
}
