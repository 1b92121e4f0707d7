/*
 * Drives ItemTouchHelper for a RecyclerView. It picks drag and swipe directions by layout, fades
 * rows as they are swiped, and passes moves and swipes as adapter positions to a SwipeListener. A
 * selected item turns light gray; the first item's original background is saved in background or
 * originalBackground and put back in clearView, which then calls the optional ClearListener.
 * Long-press dragging is off, so a drag only starts when startDrag is called on the helper.
 */
package com.dradavan.lynx.view.swipe;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchHelper.Callback;
import android.support.v7.widget.RecyclerView.ViewHolder;

@SuppressWarnings(value = {"deprecation", "NullableProblems", "unused"})
public class SwipeCallback extends Callback {

    private SwipeListener adapterCallback;
    private ClearListener listener;

    private Drawable background = null;
    // -1 means nothing is saved yet; 0 means the saved view had no background drawable, and it is
    // restored as color 0.
    private int originalBackground = -1;


    public SwipeCallback(SwipeListener adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                ViewHolder viewHolder) {
        final int flags;
        final int swipeFlags;
        // Grid layouts drag in all four directions and do not swipe; any other layout drags up and
        // down and swipes sideways.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(flags, swipeFlags);
    }

    public SwipeCallback setClearListener(ClearListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Example: dragging 150 px on a 600 px row gives 1 - 150/600 = 0.75, and the row
            // reaches 0 at full width.
            float opacity = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(opacity);
            viewHolder.itemView.setTranslationX(dX);

        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
        int srcPosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        adapterCallback.onItemMove(srcPosition, targetPosition);
        // Returning true tells ItemTouchHelper the move was accepted, so dragging continues from
        // the new position.
        return true;
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int swipeDir) {
        int position = viewHolder.getAdapterPosition();
        adapterCallback.onItemDismiss(position);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Only the first selection captures a background; neither field is reset in clearView,
            // so later items get that same saved background back.
            if (background == null && originalBackground == -1) {
                Drawable drawable = viewHolder.itemView.getBackground();
                if(drawable == null){
                    originalBackground = 0;
                }else{
                    background = drawable;
                }
            }

            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the fade that onChildDraw applied during a swipe.
        viewHolder.itemView.setAlpha(1.0f);
        if (background!=null) {
            viewHolder.itemView.setBackgroundDrawable(background);
        }
        if (originalBackground!=-1) {
            viewHolder.itemView.setBackgroundColor(originalBackground);
        }

        if (listener != null) {
            listener.onResume2();
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
