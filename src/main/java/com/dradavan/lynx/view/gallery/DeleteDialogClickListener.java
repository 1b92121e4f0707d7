/*
 * Shows a delete confirmation dialog that is built on the first click and cached in the fragment's
 * confirmDialog for later clicks.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

class DeleteDialogClickListener implements View.OnClickListener {
    final GalleryFragment owner;

    DeleteDialogClickListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built once; its confirm and cancel listeners hold this listener so they
        // can reach the fragment.
        if (this.owner.confirmDialog == null) {
            this.owner.confirmDialog = new AlertDialogBuilder2(this.owner.getActivity()).setTitle(R.string.file_delete_confirm_title).setMessage(R.string.file_delete_confirm_message).setPositiveButton(3, R.string.lynx_delete_confirm_delete_btn, new DialogConfirmClickListener(this)).setNegativeButton(R.string.lynx_delete_confirm_cancel_btn, new DialogCancelClickListener(this));
        }
        // Cancelable is set on every show, including the cached dialog.
        this.owner.confirmDialog.setCancelable(true);
        this.owner.confirmDialog.show();
    }
}
