/*
 * Sets the badge GONE when the animation set from PhotoGridAdapter.playScaleFadeOut ends, so the
 * enlarged, faded badge stops taking up the cell. The other animator events need no action.
 */
package com.dradavan.lynx.view;

import android.animation.Animator;
import android.view.View;

class GridItemHideListener implements Animator.AnimatorListener {
    final PhotoGridAdapter adapter;
    final View view;

    GridItemHideListener(PhotoGridAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
