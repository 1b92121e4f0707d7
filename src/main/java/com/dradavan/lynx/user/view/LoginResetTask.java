/*
 * Undoes the login progress after a failure, in two stages on one object. run dismisses any
 * loading dialog, hides both progress bars and starts the morph back, passing itself as the
 * callback. onFinished then restores the label and turns the buttons back on.
 */
package com.dradavan.lynx.user.view;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AnimationCallback;
import com.dradavan.lynx.util.ButtonAnimator;

/**
 * Restores the login form after a failure: hides the progress, morphs the login button back and
 * enables the form again. As AnimationCallback it puts the button text back after the morph.
 */
class LoginResetTask implements Runnable, AnimationCallback {
    final LoginActivity activity;

    LoginResetTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // loadingDialog may be null, so it is dismissed only when present.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.loginProgressBar.setVisibility(View.GONE);
        activity.randomCodeProgressBar.setVisibility(View.GONE);
        ButtonAnimator.morphBackToRect(activity, activity.loginButton, this);
    }

    @Override
    public void onFinished() {
        activity.loginButton.setText(activity.getString(R.string.login_button_text));
        // Re-enabling only after the morph keeps the form locked while the button is still a
        // circle.
        activity.loginButton.setEnabled(true);
        activity.forgetPasswordButton.setEnabled(true);
        activity.backButton.setEnabled(true);
    }
}
