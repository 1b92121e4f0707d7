/*
 * Runnable that ends the verify code button's busy state on LoginActivity. It hides the spinner,
 * re-enables the button and morphs it back to a rectangle; LoginRetryListener then sets the label
 * from isSuccess.
 */
package com.dradavan.lynx.user.view;

import android.view.View;

import com.dradavan.lynx.util.ButtonAnimator;

class LoginProgressHideTask implements Runnable {
    final boolean isSuccess;
    final LoginActivity activity;

    LoginProgressHideTask(LoginActivity activity, boolean isSuccess) {
        this.activity = activity;
        this.isSuccess = isSuccess;
    }

    @Override
    public void run() {
        this.activity.randomCodeProgressBar.setVisibility(View.GONE);
        this.activity.randomCodeButton.setEnabled(true);
        ButtonAnimator.morphBackToRect(this.activity, this.activity.randomCodeButton, new LoginRetryListener(this));
    }
}
