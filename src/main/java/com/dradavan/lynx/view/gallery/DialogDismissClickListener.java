/*
 * Dismisses the AlertDialogBuilder2 dialog it was constructed with; onClick touches only that
 * captured dialog.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

class DialogDismissClickListener implements View.OnClickListener {
    final GalleryFragment owner;
    final AlertDialogBuilder2 dialog;

    DialogDismissClickListener(GalleryFragment galleryFragment, AlertDialogBuilder2 alertDialogBuilder2) {
        this.owner = galleryFragment;
        this.dialog = alertDialogBuilder2;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
