/*
 * Closes the dialog it was built with when its button is clicked; if that dialog is null, the
 * click does nothing.
 */
package com.dradavan.lynx.util;

import android.view.View;

import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

final class DialogDismissListener implements View.OnClickListener {
    final AlertDialogBuilder2 dialog;

    DialogDismissListener(AlertDialogBuilder2 dialogBuilder) {
        this.dialog = dialogBuilder;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null){
            dialog.dismiss();
        }
    }
}
