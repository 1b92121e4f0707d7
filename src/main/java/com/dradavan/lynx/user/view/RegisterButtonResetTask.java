/*
 * Undoes the loading state of RegisterActivity after a failed register. run closes the dialog and
 * starts the morph back to a rectangle, and the morph calls onFinished on this same object when it
 * ends.
 */
package com.dradavan.lynx.user.view;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AnimationCallback;
import com.dradavan.lynx.util.ButtonAnimator;

/**
 * Restores the register button after a failure: dismisses the loading dialog, hides the progress
 * and morphs the button back; as AnimationCallback it puts the text back and enables it.
 */
class RegisterButtonResetTask implements Runnable, AnimationCallback {
    final RegisterActivity activity;

    RegisterButtonResetTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // The progress bar is only visible once RegisterProgressStarter has run, so a button that
        // never became a circle is not morphed, and its text and enabled state are not touched
        // here.
        if (activity.progressBar.getVisibility() == View.VISIBLE) {
            activity.progressBar.setVisibility(View.GONE);
            ButtonAnimator.morphBackToRect(activity, activity.registerButton, this);
        }
    }

    @Override
    public void onFinished() {
        activity.registerButton.setText(activity.getString(R.string.register_button_text));
        activity.registerButton.setEnabled(true);
    }
}
