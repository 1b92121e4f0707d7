package com.dradavan.lynx.view.swipe;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns detected gestures into calls to the owning handler's item callbacks.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerTouchHandler owner;

    GestureListener(RecyclerTouchHandler handler) {
        this.owner = handler;

    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Find the item view that was long-pressed on
        View childView = owner.recyclerView.findChildViewUnder(e.getX(),
            e.getY());
        // If there is no child at the touch point, no callback fires.
        if (childView != null) {
            // Get the RecyclerView item from the ItemView
            ViewHolder item = owner.recyclerView.getChildViewHolder(childView);
            owner.onItemLongPress(item);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Find the item view that was tapped
        View childView = owner.recyclerView.findChildViewUnder(e.getX(),
            e.getY());
        if (childView != null) {
            // Get the RecyclerView item from the ItemView
            ViewHolder item = owner.recyclerView.getChildViewHolder(childView);
            owner.onItemClick(item);
        }
        // Returns true even when no item was under the tap.
        return true;
    }
}
