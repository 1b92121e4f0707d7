/*
 * Switches the loading dialog to its loading state, then posts DelayedReloadTask with a 1000 ms
 * delay to resubmit the share request.
 */
package com.dradavan.lynx.view;

import android.os.Handler;
import android.view.View;

class RefreshWithDelayClickListener implements View.OnClickListener {
  final GenerateShareCodeActivity activity;

  RefreshWithDelayClickListener(GenerateShareCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadingDialog.showLoading();
    // Give it a moment interval
    new Handler().postDelayed(new DelayedReloadTask(this), 1000);
  }
}
