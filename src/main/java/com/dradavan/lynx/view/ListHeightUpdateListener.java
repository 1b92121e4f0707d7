/*
 * On each frame of an integer ValueAnimator, writes the animated value as the height in the shared
 * params and applies them again to the activity's import layout. The cast needs int values.
 */
package com.dradavan.lynx.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ListHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FileListActivity activity;
    final ViewGroup.LayoutParams params;

    ListHeightUpdateListener(FileListActivity activity, ViewGroup.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.params.height = ((Integer)animator.getAnimatedValue()).intValue();
        this.activity.importLayout.setLayoutParams(this.params);
    }
}
