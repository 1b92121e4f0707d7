/*
 * Negative button of the delete-record dialog; it only dismisses the activity's shared popup
 * dialog, so the record stays.
 */
package com.dradavan.lynx.view;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
  final DeleteRecordClickListener parent;

  CancelDeleteClickListener(DeleteRecordClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    parent.activity.popupDialog.dismiss();
  }
}
