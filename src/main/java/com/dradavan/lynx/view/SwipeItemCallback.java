/*
 * Touch handler for the album list that ignores plain taps and turns a long press into a drag.
 */
package com.dradavan.lynx.view;

import android.support.v7.widget.RecyclerView;

import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.view.swipe.RecyclerTouchHandler;

class SwipeItemCallback extends RecyclerTouchHandler {

    SwipeItemCallback(AlbumMainActivity activity, RecyclerView recyclerView) {
        super(recyclerView);
        this.activity = activity;
    }

    final AlbumMainActivity activity;

    @Override
    public void onItemClick(android.support.v7.widget.RecyclerView.ViewHolder vh) {
    }

    @Override
    public void onItemLongPress(android.support.v7.widget.RecyclerView.ViewHolder viewHolder) {
        activity.itemTouchHelper.startDrag(viewHolder);
        // Pull-to-refresh is turned off for the drag so that moving an item does not start a
        // refresh, until code such as RecyclerEnableRunnable re-enables it. The long press is
        // confirmed with a 70 ms vibration.
        activity.refreshLayout.setEnabled(false);
        AppUtil.vibrate2(activity, 70L);
    }
}
