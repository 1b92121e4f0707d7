/*
 * Runnable posted by FavoriteManager.notifyDone for result status 24; it calls onFailed on its
 * FavoriteCallback.
 */
package com.dradavan.lynx.download;

class DoneTask implements Runnable {
    final FavoriteManager owner;
    final FavoriteCallback callback;

    DoneTask(FavoriteManager owner, FavoriteCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailed();
    }
}
