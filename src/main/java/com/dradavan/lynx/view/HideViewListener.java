/*
 * Animation listener that sets its view to GONE when the animation ends, so the view no longer
 * takes part in layout. Start and repeat events are ignored; fadeOutView attaches it to the alpha
 * animation it builds.
 */
package com.dradavan.lynx.view;

import android.view.View;
import android.view.animation.Animation;

class HideViewListener implements Animation.AnimationListener {
    final PhotoPagerAdapter adapter;
    final View view;

    HideViewListener(PhotoPagerAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
