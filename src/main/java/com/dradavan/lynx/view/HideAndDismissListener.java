/*
 * Same action as HideAndDismissConfirmListener but tied to an InviteCodeSuccessTask: it hides
 * freeSpaceText with INVISIBLE so the layout does not shift, then dismisses a non-null dialog.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

class HideAndDismissListener implements View.OnClickListener {
    final InviteCodeSuccessTask parent;
    final AlertDialogBuilder2 dialog;
    HideAndDismissListener(InviteCodeSuccessTask parent, AlertDialogBuilder2 dialog) {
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
