/*
 * Confirm button of the delete confirmation: it closes the dialog and hands the current item to
 * the fragment's pageController as a one-element list.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

import com.dradavan.lynx.sync.model.PhotoFile;

import java.util.ArrayList;

class DialogConfirmClickListener implements View.OnClickListener {
    final DeleteDialogClickListener owner;

    DialogConfirmClickListener(DeleteDialogClickListener deleteDialogClickListener) {
        this.owner = deleteDialogClickListener;
    }

    @Override
    public void onClick(View v) {
        this.owner.owner.confirmDialog.dismiss();
        // The item is read from the fragment's items at currentPosition at click time.
        PhotoFile file = (PhotoFile) this.owner.owner.items.get(GalleryFragment.currentPosition);
        ArrayList<PhotoFile> arrayList = new ArrayList<>();
        arrayList.add(file);
        this.owner.owner.pageController.loadItems(arrayList);
    }
}
