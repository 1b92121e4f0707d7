package com.dradavan.lynx.view.swipe;

/**
 * Receives positions read from the holders that SwipeCallback is given.
 */
public interface SwipeListener {
    void onItemDismiss(int position);

    void onItemMove(int originalPosition, int targetPosition);
}
