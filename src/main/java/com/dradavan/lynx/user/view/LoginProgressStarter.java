/*
 * Password login step that runs once the login button's morph to a circle finishes: it marks the
 * attempt as a normal login, locks the back button, shows the progress and hands the typed
 * credentials and captcha session id to the login presenter.
 */
package com.dradavan.lynx.user.view;

import android.view.View;

import com.dradavan.lynx.util.AnimationCallback;

/**
 * Runs when the login button has become a circle: shows the progress and starts the password
 * login with the captcha and its session.
 */
class LoginProgressStarter implements AnimationCallback {
    final LoginActivity activity;

    LoginProgressStarter(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // Results of this login are for the login button, not the verify-code button.
        activity.isNormalLogin = true;
        // Back stays disabled until LoginResetTask turns it on again after a failure.
        activity.backButton.setEnabled(false);
        activity.loginProgressBar.setVisibility(View.VISIBLE);
        // The user name and captcha are trimmed, but the password is passed untrimmed, so spaces
        // in it are kept.
        activity.loginPresenter.login(activity.userNameInput.getText().toString().trim(),
                activity.passwordInput.getText().toString(),
                activity.randomCodeInput.getText().toString().trim(), activity.sessionId);
    }
}
