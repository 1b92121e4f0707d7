/*
 * Posted by AlbumLoadCallback.onDone to stop the refresh spinner after the load fails.
 */
package com.dradavan.lynx.view;

class RefreshFailStopRunnable implements Runnable {
    final AlbumLoadCallback owner;

    RefreshFailStopRunnable(AlbumLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshLayout.setRefreshing(false);
    }
}
