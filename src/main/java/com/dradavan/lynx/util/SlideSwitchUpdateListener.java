/*
 * Each frame moves the thumb to the animated integer and sets the mask alpha to 255 × position /
 * max, truncated, so position 30 of 60 gives 127. A position of exactly 6 forces alpha 0, and the
 * view then refreshes.
 */
package com.dradavan.lynx.util;

import android.animation.ValueAnimator;

class SlideSwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SlideSwitch slideSwitch;

    SlideSwitchUpdateListener(SlideSwitch slideSwitch) {
        this.slideSwitch = slideSwitch;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        slideSwitch.thumbPosition = (Integer) animation.getAnimatedValue();
        if (slideSwitch.thumbPosition == 6) {
            slideSwitch.maskAlpha = 0;
        } else {
            slideSwitch.maskAlpha = (int) (255.0F * slideSwitch.thumbPosition / slideSwitch.maxPosition);
        }
        slideSwitch.refreshView();
    }
}
