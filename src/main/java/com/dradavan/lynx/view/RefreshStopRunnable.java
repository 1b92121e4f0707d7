/*
 * Posted by AlbumLoadCallback.onRefresh to stop the refresh spinner once new albums arrive.
 */
package com.dradavan.lynx.view;

class RefreshStopRunnable implements Runnable {
    final AlbumLoadCallback owner;

    RefreshStopRunnable(AlbumLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshLayout.setRefreshing(false);
    }
}
