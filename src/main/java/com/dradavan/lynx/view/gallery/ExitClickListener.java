/*
 * On click, leaves the gallery through the adapter's photoController.exitGallery.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final GalleryAdapter owner;

    ExitClickListener(GalleryAdapter galleryAdapter) {
        this.owner = galleryAdapter;
    }

    @Override
    public void onClick(View v) {
        this.owner.photoController.exitGallery();
    }
}
