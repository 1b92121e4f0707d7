package com.dradavan.lynx.view.gallery;

import com.dradavan.lynx.sync.model.PhotoFile;

/**
 * Posted by postUpdate once the opening page is built: brings the title and the bottom buttons
 * in line with the page now shown.
 */
class UpdateRunnable implements Runnable {
    final GalleryFragment owner;

    UpdateRunnable(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void run() {
        if (this.owner.adapter == null || this.owner.adapter.getItems().size() <= GalleryFragment.currentPosition) {
            return;
        }
        this.owner.updateTitle(GalleryFragment.currentPosition);
        this.owner.updateButtons((PhotoFile) this.owner.adapter.getItems().get(GalleryFragment.currentPosition));
    }
}
