/*
 * Each frame copies the animated Float into the progress bar's current value and sets ratio =
 * current / max, so 30 of 120 gives 0.25; it then redraws.
 */
package com.dradavan.lynx.util;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ColorArcProgressbar progressbar;

    ProgressUpdateListener(ColorArcProgressbar progressbar) {
        this.progressbar = progressbar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        progressbar.currentValue = (Float) animation.getAnimatedValue();
        progressbar.progressRatio = progressbar.currentValue / progressbar.maxValue;
        progressbar.invalidate();
    }
}
