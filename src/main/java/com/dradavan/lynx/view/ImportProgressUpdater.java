/*
 * Applies each animated integer from FileImportCallback.hide's shrink animation as the import
 * bar's pixel width, setting the shared layout params again so the view lays out anew.
 */
package com.dradavan.lynx.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ImportProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    final FileImportCallback importCallback;
    final ViewGroup.LayoutParams params;

    ImportProgressUpdater(FileImportCallback importCallback, ViewGroup.LayoutParams params) {
        this.importCallback = importCallback;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because the animator was built with ValueAnimator.ofInt.
        int currentValue = (Integer) animation.getAnimatedValue();
        params.width = currentValue;
        importCallback.activity.importProgress.setLayoutParams(params);
    }
}
