/*
 * Runnable that calls the adapter's goBack, so goBack can be posted or delayed.
 */
package com.dradavan.lynx.view.gallery;

class HideControlsTask implements Runnable {
    final GalleryAdapter owner;

    HideControlsTask(GalleryAdapter galleryAdapter) {
        this.owner = galleryAdapter;
    }

    @Override
    public void run() {
        this.owner.goBack();
    }
}
