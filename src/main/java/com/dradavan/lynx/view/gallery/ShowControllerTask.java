/*
 * When run, shows the media controller of the adapter's currentVideoView; that field must already
 * hold a view.
 */
package com.dradavan.lynx.view.gallery;

class ShowControllerTask implements Runnable {
    final GalleryAdapter owner;

    ShowControllerTask(GalleryAdapter galleryAdapter) {
        this.owner = galleryAdapter;
    }

    @Override
    public void run() {
        this.owner.currentVideoView.getMediaController().show();
    }
}
