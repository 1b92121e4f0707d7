/*
 * Sets the captured view to GONE once an animation ends, so a hide animation plays out before the
 * view leaves the layout; start and repeat are ignored.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {
    final GalleryAdapter owner;
    final View view;

    HideViewAnimationListener(GalleryAdapter galleryAdapter, View view) {
        this.owner = galleryAdapter;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
