/*
 * Holds a confirmation message. showLoading replaces it with the progress row and the waiting
 * text, disables every button, and turns off both back-key and outside-touch cancel.
 */
package com.dradavan.lynx.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * Asks before clearing the cache. showLoading swaps the question for a spinner with the waiting
 * text and locks the dialog until the owner dismisses it when clearing is done.
 */
public class ClearCacheDialog extends BaseDialog<ClearCacheDialog> {

    private final String waitingText;

    public ClearCacheDialog(Context context, String message, String waitingText) {
        super(context);
        this.waitingText = waitingText;
        setMessage(message);
    }

    public void showLoading() {
        messageScroll.setVisibility(View.GONE);
        setProgressText(waitingText);
        showProgress();
        // showProgress leaves the negative button enabled, so it is disabled here.
        negativeButton.setEnabled(false);
        setCancelable(false);
    }
}
