/*
 * Regenerates the share code by running the activity's onResume2 routine again.
 */
package com.dradavan.lynx.view;

import android.view.View;

class RegenerateCodeClickListener implements View.OnClickListener {
  final GenerateShareCodeActivity activity;

  RegenerateCodeClickListener(GenerateShareCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onResume2();
  }
}
