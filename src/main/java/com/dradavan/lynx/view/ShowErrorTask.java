/*
 * Dismisses the given dialog, if any, then shows a network error toast on the shared screen.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.view.dialog.Card;

class ShowErrorTask implements Runnable {
  final MySharedActivity activity;
  final Card dialog;

  ShowErrorTask(MySharedActivity activity, Card dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    // A null dialog is allowed, in which case only the toast appears.
    if (dialog != null) {
      dialog.dismiss();
    }
    AppUtil.showToast(activity, activity.getString(R.string.lynx_net_error));
  }
}
