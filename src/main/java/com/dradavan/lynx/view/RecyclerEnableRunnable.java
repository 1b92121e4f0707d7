/*
 * Turns pull-to-refresh back on, undoing the setEnabled(false) that SwipeItemCallback applies when
 * a drag starts.
 */
package com.dradavan.lynx.view;

class RecyclerEnableRunnable implements Runnable {
    final AlbumMainActivity activity;

    RecyclerEnableRunnable(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setEnabled(true);
    }
}
