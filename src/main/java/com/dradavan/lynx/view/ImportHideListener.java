/*
 * Once the success view's scale-in ends, collapses the import panel and returns the bar to its
 * starting state: progress 0, width MATCH_PARENT and the success view hidden. This matches the
 * reset FileImportCallback performs on cancel and error, so a finished import leaves the panel in
 * the same state as those paths.
 */
package com.dradavan.lynx.view;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

class ImportHideListener implements Animator.AnimatorListener {
    final ImportFinishListener parentListener;

    ImportHideListener(ImportFinishListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parentListener.importCallback.activity.importView.setVisibility(View.GONE);
        parentListener.importCallback.activity.importLayout.setVisibility(View.GONE);
        parentListener.importCallback.activity.importProgress.setProgress(0);
        parentListener.params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        parentListener.importCallback.activity.importProgress.setLayoutParams(parentListener.params);
        parentListener.importCallback.activity.importSuccess.setVisibility(View.GONE);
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
