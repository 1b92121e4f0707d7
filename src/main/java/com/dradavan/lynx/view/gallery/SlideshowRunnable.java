/*
 * Performs one slideshow step: it advances one page and posts the fragment's hideRunnable again
 * after 4500 ms. On the last page it toggles the bars and turns keep-screen-on off instead.
 */
package com.dradavan.lynx.view.gallery;

import android.support.v4.view.ViewCompat;

class SlideshowRunnable implements Runnable {
    final GalleryFragment owner;

    SlideshowRunnable(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void run() {
        // Once the pager is detached the step does nothing and posts nothing.
        if (ViewCompat.isAttachedToWindow(this.owner.viewPager)) {
            // Stop on the last page, otherwise advance and schedule the next step.
            if (this.owner.viewPager.getCurrentItem() == this.owner.adapter.getCount() - 1) {
                this.owner.toggleBars();
                this.owner.viewPager.setKeepScreenOn(false);
                return;
            }
            this.owner.viewPager.setCurrentItem(this.owner.viewPager.getCurrentItem() + 1, true);
            this.owner.viewPager.postDelayed(this.owner.hideRunnable, 4500L);
        }
    }
}
