/*
 * Turns on the refresh spinner before starting albumLoader, so the spinner is visible for the
 * whole load; this task never turns it off.
 */
package com.dradavan.lynx.view;

/**
 * Posted in onStart once the layout is attached: shows the refresh spinner and reloads the
 * albums (local list first, then the cloud list).
 */
class AlbumRefreshTask implements Runnable {
    final AlbumMainActivity activity;

    AlbumRefreshTask(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.albumLoader.load();
    }
}
