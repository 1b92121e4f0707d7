/*
 * On click, asks the adapter to reset the photo at the fragment's static currentPosition.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final GalleryFragment owner;

    ItemClickListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.adapter.resetPhoto(GalleryFragment.currentPosition);
    }
}
