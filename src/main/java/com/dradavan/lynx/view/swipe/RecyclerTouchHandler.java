package com.dradavan.lynx.view.swipe;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnItemTouchListener;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.MotionEvent;

/**
 * Simple Touch helper
 */
@SuppressWarnings("unused")
public class RecyclerTouchHandler implements OnItemTouchListener {
    /**
     * Package-private because GestureListener reads it to find the touched child.
     */
    RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public RecyclerTouchHandler(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        // The detector reports taps and long presses back through onItemClick and onItemLongPress.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener(this));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event goes to the detector, and this method always returns false.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    /**
     * User tapped an item on the RecyclerView
     * Override to implement item click handling
     * @param item ViewHolder for view item touched
     */
    public void onItemClick(ViewHolder item){

    }

    /**
     * User long-pressed on an item on the RecyclerView
     * Override to implement item long-press handling
     * @param item ViewHolder for view item touched
     */
    public void onItemLongPress(ViewHolder item){

    }
}
