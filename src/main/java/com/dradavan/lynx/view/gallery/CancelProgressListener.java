package com.dradavan.lynx.view.gallery;

import android.view.View;

/**
 * Cancel button of the share-progress dialog: raises the flag the share task polls through
 * isCancelled, then closes the dialog.
 */
class CancelProgressListener implements View.OnClickListener {
    final GalleryFragment owner;

    CancelProgressListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.sharing = true;
        this.owner.progressDialog.dismiss();
    }
}
