/*
 * SwipeCallback.clearView calls onResume2 after a drag or swipe ends.
 */
package com.dradavan.lynx.view.swipe;

@SuppressWarnings("unused")
public interface ClearListener {
    void onResume2();
}
