/*
 * Starts the slideshow: toggles the bars, keeps the screen on and posts the fragment's
 * hideRunnable for an immediate first step. SlideshowRunnable turns keep-screen-on off at the last
 * page.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class SlideshowStartClickListener implements View.OnClickListener {
    final GalleryFragment owner;

    SlideshowStartClickListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.toggleBars();
        this.owner.viewPager.setKeepScreenOn(true);
        this.owner.viewPager.post(this.owner.hideRunnable);
    }
}
