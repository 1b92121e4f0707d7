/*
 * Runnable that winds down a finished login attempt on LoginActivity. It dismisses any loading
 * dialog, morphs the login button back, and resets the verify code button. The success flag is
 * only read later, by LoginCompleteCallback.
 */
package com.dradavan.lynx.user.view;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.ButtonAnimator;

class LoginCompleteTask implements Runnable {
    final boolean success;
    final LoginActivity activity;

    LoginCompleteTask(LoginActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        // Null when no loading dialog was created for this attempt.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

        ButtonAnimator.morphBackToRect(this.activity, this.activity.loginButton, new LoginCompleteCallback(this));
        // Both branches leave the verify code button reading text_error. The normal-login branch
        // sets it at once; the other sets it after the button's own morph, through
        // LoginErrorCallback.
        if (this.activity.isNormalLogin) {
            this.activity.randomCodeButton.setText(this.activity.getResources().getString(R.string.text_error));
        } else {
            this.activity.randomCodeProgressBar.setVisibility(View.GONE);
            this.activity.randomCodeButton.setEnabled(true);
            ButtonAnimator.morphBackToRect(this.activity, this.activity.randomCodeButton, new LoginErrorCallback(this));
        }

    }
}
