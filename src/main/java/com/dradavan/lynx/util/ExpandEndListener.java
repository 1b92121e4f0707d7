/*
 * Calls the morphToCircle callback when the animator set ends; onAnimationEnd also runs after a
 * cancel, so the callback fires then too.
 */
package com.dradavan.lynx.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ExpandEndListener extends AnimatorListenerAdapter {

    final AnimationCallback callback;

    ExpandEndListener(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation1) {
        callback.onFinished();
    }
}
