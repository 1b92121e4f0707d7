/*
 * Records the shared list's scroll spot each time scrolling stops. pendingState gets the first
 * visible position and pendingIndex gets the top offset of the first child. UpdateSharedListTask
 * later restores that spot.
 */
package com.dradavan.lynx.view;

import android.view.View;
import android.widget.AbsListView;

class SharedScrollListener implements AbsListView.OnScrollListener {
  final MySharedActivity activity;

  SharedScrollListener(MySharedActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      activity.pendingState = activity.sharedListView.getFirstVisiblePosition();
      View v = activity.sharedListView.getChildAt(0);
      // With no child on screen, for example an empty list, the offset falls back to 0.
      activity.pendingIndex = v == null ? 0 : v.getTop();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
  }
}
