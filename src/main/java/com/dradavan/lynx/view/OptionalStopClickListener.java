/*
 * Dismisses the share code screen's loading dialog if it has been created; when it is null, the
 * click does nothing.
 */
package com.dradavan.lynx.view;

import android.view.View;

class OptionalStopClickListener implements View.OnClickListener {
  final GenerateShareCodeActivity activity;

  OptionalStopClickListener(GenerateShareCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.loadingDialog != null) {
      activity.loadingDialog.dismiss();
    }
  }
}
