/*
 * Shows a freshly loaded shared-album list. It builds a new adapter over the list, starts the
 * activity's countdown with that adapter, restores a selection, and makes the list layout the only
 * visible one.
 */
package com.dradavan.lynx.view;

import android.view.View;

import java.util.ArrayList;

class UpdateSharedListTask implements Runnable {
  final MySharedActivity activity;
  final ArrayList list;

  UpdateSharedListTask(MySharedActivity activity, ArrayList list) {
    this.activity = activity;
    this.list = list;
  }

  @Override
  public void run() {
    final SharedAlbumAdapter adapter = new SharedAlbumAdapter(activity, activity.imageLoader,
      activity.sharedPresenter, list);
    activity.sharedListView.setAdapter(adapter);
    activity.startCountdown(adapter);

    // With loadingFlag set, selectedIndex is used when it falls inside the list, otherwise row 0;
    // for example, selectedIndex 5 with 3 items selects 0. Without it, the scroll spot saved by
    // SharedScrollListener is restored.
    if (activity.loadingFlag) {
      if (list.size() > activity.selectedIndex && activity.selectedIndex >= 0) {
        activity.sharedListView.setSelection(activity.selectedIndex);
      } else {
        activity.sharedListView.setSelection(0);
      }
    } else {
      activity.sharedListView.setSelectionFromTop(activity.pendingState,
        activity.pendingIndex);
    }
    activity.loadingLayout.setVisibility(View.GONE);
    activity.emptyLayout.setVisibility(View.GONE);
    activity.errorLayout.setVisibility(View.GONE);
    activity.listLayout.setVisibility(View.VISIBLE);
  }
}
