/*
 * Posted by AlbumLoadCallback.onError to stop the pull-to-refresh spinner on refreshLayout.
 */
package com.dradavan.lynx.view;

class RefreshErrorStopRunnable implements Runnable {
    final AlbumLoadCallback owner;

    RefreshErrorStopRunnable(AlbumLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshLayout.setRefreshing(false);
    }
}
