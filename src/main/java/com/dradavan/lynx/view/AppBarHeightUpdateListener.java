/*
 * Animates the height of the activity's import layout: on each frame of an integer ValueAnimator,
 * the animated value is written into the shared layout params.
 */
package com.dradavan.lynx.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class AppBarHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FileListActivity activity;
    final ViewGroup.LayoutParams params;

    AppBarHeightUpdateListener(FileListActivity activity, ViewGroup.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an animator built with int values. The params object is reused across
        // frames, so setLayoutParams is what applies the new height.
        this.params.height = ((Integer)animator.getAnimatedValue()).intValue();
        this.activity.importLayout.setLayoutParams(this.params);
    }
}
