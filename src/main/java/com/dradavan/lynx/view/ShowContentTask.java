/*
 * Switches the shared screen to its error layout, hiding the loading, empty and list layouts.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ShowContentTask implements Runnable {
  final MySharedActivity activity;

  ShowContentTask(MySharedActivity activity) {
    this.activity = activity;

  }

  @Override
  public void run() {
    activity.loadingLayout.setVisibility(View.GONE);
    activity.emptyLayout.setVisibility(View.GONE);
    activity.listLayout.setVisibility(View.GONE);
    activity.errorLayout.setVisibility(View.VISIBLE);
  }
}
