/*
 * Switches the shared screen to its empty layout and hides the loading, list and error layouts, so
 * only one of the four shows.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ShowLoadingEmptyTask implements Runnable {
  final MySharedActivity activity;

  ShowLoadingEmptyTask(MySharedActivity activity) {
    this.activity = activity;

  }
  @Override
  public void run() {
    activity.loadingLayout.setVisibility(View.GONE);
    activity.listLayout.setVisibility(View.GONE);
    activity.errorLayout.setVisibility(View.GONE);
    activity.emptyLayout.setVisibility(View.VISIBLE);
  }
}
