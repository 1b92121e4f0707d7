/*
 * Notifies the morphBackToRect callback from onAnimationEnd, which also fires when the set is
 * cancelled; the callback must not be null.
 */
package com.dradavan.lynx.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShrinkEndListener extends AnimatorListenerAdapter {

    final AnimationCallback callback;

    ShrinkEndListener(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation1) {
        callback.onFinished();
    }
}
