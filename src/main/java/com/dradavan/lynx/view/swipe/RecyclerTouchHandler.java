package com.dradavan.lynx.view.swipe;

import android.support.v4.view.r;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ew;
import android.support.v7.widget.fj;
import android.view.MotionEvent;

/**
 * Simple Touch helper
 */
@SuppressWarnings("unused")
public class RecyclerTouchHandler implements ew {
    /**
     * Package-private because GestureListener reads it to find the touched child.
     */
    RecyclerView recyclerView;
    private r gestureDetector;

    public RecyclerTouchHandler(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        // The detector reports taps and long presses back through onItemClick and onItemLongPress.
        gestureDetector = new r(recyclerView.getContext(), new GestureListener(this));
    }

    @Override
    public void a(boolean disallowIntercept) {

    }

    @Override
    public boolean a(RecyclerView rv, MotionEvent e) {
        // Every event goes to the detector, and this method always returns false.
        gestureDetector.a(e);
        return false;
    }

    @Override
    public void b(RecyclerView rv, MotionEvent e) {
        gestureDetector.a(e);
    }

    /**
     * User tapped an item on the RecyclerView
     * Override to implement item click handling
     * @param item ViewHolder for view item touched
     */
    public void onItemClick(fj item){

    }

    /**
     * User long-pressed on an item on the RecyclerView
     * Override to implement item long-press handling
     * @param item ViewHolder for view item touched
     */
    public void onItemLongPress(fj item){

    }
}
