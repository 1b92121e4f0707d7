/*
 * Quintic ease-out, (t-1)^5 + 1: t = 0.5 already gives 0.96875.
 */
package com.dradavan.lynx.view.gallery;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1;
    }
}
