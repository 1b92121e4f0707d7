/*
 * Opens the delete-record confirmation dialog. It builds the dialog on the first click and stores
 * it in the activity, so later clicks reuse the same instance.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

class DeleteRecordClickListener implements View.OnClickListener {
  final LoginRecordDetailActivity activity;

  DeleteRecordClickListener(LoginRecordDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Click to delete
    if (activity.popupDialog == null) {
      // Both button listeners get this object so they can reach the activity and its popupDialog
      // field.
      activity.popupDialog = new AlertDialogBuilder2(activity)
              .setTitle(R.string.delete_login_record_title)
        .setMessage(R.string.delete_login_record_message)
          .setPositiveButton(3, R.string.lynx_delete_confirm_delete_btn,
            new ConfirmDeleteClickListener(this))
        .setNegativeButton(R.string.lynx_delete_confirm_cancel_btn,
            new CancelDeleteClickListener(this));
    }
    // Set before every show, so the dialog can be cancelled without pressing either button.
    activity.popupDialog.setCancelable(true);
    activity.popupDialog.show();
  }
}
