/*
 * Same action as ExitClickListener: a click leaves the gallery through
 * photoController.exitGallery.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final GalleryAdapter owner;

    FinishClickListener(GalleryAdapter galleryAdapter) {
        this.owner = galleryAdapter;
    }

    @Override
    public void onClick(View v) {
        this.owner.photoController.exitGallery();
    }
}
