package com.dradavan.lynx.view.gallery;

import android.view.View;

class CancelSaveClickListener implements View.OnClickListener {
    final GalleryFragment owner;

    CancelSaveClickListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onClick(View view) {
        // Sets the flag that GalleryActionListener.hasNext returns, then closes the progress
        // dialog.
        this.owner.resumeOnStart = true;
        this.owner.progressDialog.dismiss();
    }
}
