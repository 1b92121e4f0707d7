package com.dradavan.lynx.view.gallery;

import android.view.View;

/**
 * Share button of the viewer: shares the photo on screen.
 */
class ShareClickListener2 implements View.OnClickListener {
    final GalleryFragment owner;

    ShareClickListener2(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.shareCurrent();
    }
}
