/*
 * Calls the activity's onResume2 when an animation ends and ignores the other animator events.
 * Android calls onAnimationEnd after a cancel too, so a cancelled animation also reloads.
 */
package com.dradavan.lynx.view;

import android.animation.Animator;

class FileListAnimationEndListener implements Animator.AnimatorListener {
    final FileListActivity activity;

    FileListAnimationEndListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.onResume2();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
