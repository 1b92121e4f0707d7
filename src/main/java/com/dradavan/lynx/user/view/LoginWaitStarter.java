/*
 * Captcha request step that runs after the verify-code button's morph to a circle finishes: it
 * shows that button's progress bar and asks the login presenter for a new random code.
 */
package com.dradavan.lynx.user.view;

import android.view.View;

import com.dradavan.lynx.util.AnimationCallback;

/**
 * Runs when the verify-code button has become a circle: shows its progress and requests a
 * captcha (rancode).
 */
class LoginWaitStarter implements AnimationCallback {
    final LoginActivity activity;

    LoginWaitStarter(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.randomCodeProgressBar.setVisibility(View.VISIBLE);
        activity.loginPresenter.fetchRandomCode();
    }
}
