package com.dradavan.lynx.view.theme;

import android.animation.ValueAnimator;

/**
 * An animator update listener that does nothing.
 */
class EmptyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CalculatorThemeActivity activity;

    /**
     * @param activity The {@link CalculatorThemeActivity} currently running
     */
    EmptyAnimatorUpdateListener(CalculatorThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
