package com.dradavan.lynx.view.dialog;

import android.content.Context;

/**
 * A spinner with a message, and an optional action button.
 */
public class LoadingDialog extends BaseDialog<LoadingDialog> {

    public LoadingDialog(Context context) {
        super(context);
        showProgress();
    }

    /** The message stands next to the spinner. */
    @Override
    public LoadingDialog setMessage(CharSequence message) {
        setProgressText(message);
        return this;
    }

    @Override
    public void showProgress() {
        progressRow.setVisibility(android.view.View.VISIBLE);
    }
}
