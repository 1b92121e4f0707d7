/*
 * Click handler that only dismisses the activity's space dialog, which must already exist.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ShowSpaceDialogClickListener implements View.OnClickListener {
  final MySpaceActivity activity;

  ShowSpaceDialogClickListener(MySpaceActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.spaceDialog.dismiss();
  }
}
