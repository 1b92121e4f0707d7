/*
 * Cancel button of the delete confirmation: it closes the fragment's confirmDialog, reached
 * through the DeleteDialogClickListener that built it.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final DeleteDialogClickListener owner;

    DialogCancelClickListener(DeleteDialogClickListener deleteDialogClickListener) {
        this.owner = deleteDialogClickListener;
    }

    @Override
    public void onClick(View v) {
        this.owner.owner.confirmDialog.dismiss();
    }
}
