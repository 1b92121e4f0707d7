/*
 * Runs after an invite code is accepted. It dismisses the space input dialog if there is one, then
 * shows a confirmation dialog whose message includes the code.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

class InviteCodeSuccessTask implements Runnable {
  final MySpaceActivity activity;
  final String code;

  InviteCodeSuccessTask(MySpaceActivity activity, String code) {
    this.activity = activity;

    this.code = code;
  }

  @Override
  public void run() {
    if (activity.spaceDialog != null) {
      activity.spaceDialog.dismiss();
    }

    final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(activity);
    dialog.setTitle(R.string.invite_code_success_dialog_title);
    dialog.setMessage(activity.getString(R.string.invite_code_success_dialog_message, code));
    // Both button listeners are given this dialog so each can close it.
    dialog.setPositiveButton(activity.getString(R.string.lynx_ok), new HideAndDismissListener(this, dialog));
    dialog.setNegativeButton(activity.getString(R.string.lynx_cancel), new DismissOnlyListener(this, dialog));
    dialog.show();
  }
}
