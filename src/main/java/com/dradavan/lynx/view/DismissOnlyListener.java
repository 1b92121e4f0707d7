/*
 * Held with an InviteCodeSuccessTask; on click it only dismisses its dialog, ignoring a null one,
 * and unlike HideAndDismissListener it leaves freeSpaceText visible.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

class DismissOnlyListener implements View.OnClickListener {
    final InviteCodeSuccessTask parent;
    final AlertDialogBuilder2 dialog;
    DismissOnlyListener(InviteCodeSuccessTask parent, AlertDialogBuilder2 dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
