/*
 * Submits the text typed into the space dialog as an invite code through the presenter, after
 * switching the dialog to its progress state.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ConfirmInviteClickListener implements View.OnClickListener {
  final MySpaceActivity activity;

  ConfirmInviteClickListener(MySpaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    final String code = activity.spaceDialog.getInputText();
    activity.spaceDialog.showProgress();
    activity.spacePresenter.submitInviteCode(code);
  }
}
