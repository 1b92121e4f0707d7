/*
 * Back button on the login record detail screen; it only closes the activity.
 */
package com.dradavan.lynx.view;

import android.view.View;

class LoginRecordBackClickListener implements View.OnClickListener {
  final LoginRecordDetailActivity activity;

  LoginRecordBackClickListener(LoginRecordDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
