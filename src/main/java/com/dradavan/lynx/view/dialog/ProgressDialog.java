package com.dradavan.lynx.view.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A determinate progress bar with a message and an optional (cancel) button.
 */
public class ProgressDialog extends BaseDialog<ProgressDialog> {

    final ProgressBar progressBar;

    public ProgressDialog(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        // Placed just before the button row.
        root.addView(progressBar, root.indexOfChild(buttonRow), params);
    }

    public ProgressDialog setMax(int max) {
        progressBar.setMax(max);
        return this;
    }

    public ProgressDialog setMaxProgress(int max) {
        return setMax(max);
    }

    public ProgressDialog setProgress(int progress) {
        progressBar.setProgress(progress);
        return this;
    }

    public ProgressDialog setCurrentProgress(int progress) {
        return setProgress(progress);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public int getMax() {
        return progressBar.getMax();
    }
}
