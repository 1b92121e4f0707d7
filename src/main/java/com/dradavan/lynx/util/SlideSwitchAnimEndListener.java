/*
 * Finishes a slide-switch animation. It sets the open state for the direction given at
 * construction, then calls the matching switch listener method if one is set, and only then moves
 * the rest position to the max or min end. The listener therefore still sees the old rest
 * position.
 */
package com.dradavan.lynx.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideSwitchAnimEndListener extends AnimatorListenerAdapter {

    final SlideSwitch slideSwitch;
    final boolean opening;

    SlideSwitchAnimEndListener(SlideSwitch slideSwitch, boolean opening) {
        super();
        this.slideSwitch = slideSwitch;
        this.opening = opening;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (opening) {
            slideSwitch.isOpen = true;
            if (slideSwitch.switchListener != null) {
                slideSwitch.switchListener.onSwitchOn();
            }
            slideSwitch.restPosition = slideSwitch.maxPosition;
        } else {
            slideSwitch.isOpen = false;
            if (slideSwitch.switchListener != null) {
                slideSwitch.switchListener.onSwitchOff();
            }
            slideSwitch.restPosition = slideSwitch.minPosition;
        }

    }
}
