/*
 * Positive button of the delete-record dialog: it dismisses the dialog, deletes the record at the
 * activity's shared position from storage and from the pager's list, then refreshes the pager.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.loginrecord.LoginRecord;
import com.dradavan.lynx.loginrecord.LoginRecordManager;

class ConfirmDeleteClickListener implements View.OnClickListener {
  final DeleteRecordClickListener parent;

  ConfirmDeleteClickListener(DeleteRecordClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    parent.activity.popupDialog.dismiss();

    // The record is fetched before removal because its id is needed for the storage delete.
    final LoginRecord record = (LoginRecord) parent.activity.recordList.get(LoginRecordDetailActivity
      .sharedPosition);
    LoginRecordManager.getInstance().deleteRecordById(record.getId());
    parent.activity.recordList.remove(LoginRecordDetailActivity.sharedPosition);
    parent.activity.pagerAdapter.notifyDataSetChanged();
    // Once the last record is removed there is nothing left to page through, so the activity
    // closes.
    if (parent.activity.recordList.size() == 0) {
      parent.activity.finish();
    }
  }
}
