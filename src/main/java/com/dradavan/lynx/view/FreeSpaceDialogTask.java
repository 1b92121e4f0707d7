/*
 * Runnable for MySpaceActivity that closes any open space dialog, then shows a new dialog whose
 * message includes the current account and whose single button, HideAndDismissConfirmListener,
 * hides freeSpaceText and closes the dialog.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

class FreeSpaceDialogTask implements Runnable {
    final MySpaceActivity activity;
    FreeSpaceDialogTask(MySpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.spaceDialog != null) {
            activity.spaceDialog.dismiss();
        }
        AlertDialogBuilder2 dialog = new AlertDialogBuilder2(activity);
        dialog.setMessage(activity.getString(R.string.not_used_email_free_space_dialog_message, AppPrefs.getInstance().getCurrentAccount()));
        dialog.setPositiveButton(activity.getString(R.string.lynx_know), new HideAndDismissConfirmListener(this, dialog));
        dialog.show();
    }
}
