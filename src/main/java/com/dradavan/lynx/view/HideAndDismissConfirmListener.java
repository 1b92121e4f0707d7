/*
 * Button of the dialog built by FreeSpaceDialogTask: it makes the activity's freeSpaceText
 * INVISIBLE, which keeps its layout space, and then dismisses the dialog if one was passed in.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

class HideAndDismissConfirmListener implements View.OnClickListener {
    final FreeSpaceDialogTask parent;
    final AlertDialogBuilder2 dialog;
    HideAndDismissConfirmListener(FreeSpaceDialogTask parent, AlertDialogBuilder2 dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.activity.freeSpaceText.setVisibility(View.INVISIBLE);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
