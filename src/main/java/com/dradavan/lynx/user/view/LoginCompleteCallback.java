/*
 * Completion callback for the login button's morph back to a rectangle, started by
 * LoginCompleteTask. It re-enables the back and forgot-password buttons, hides the login spinner
 * and restores the button label. The password is cleared and refocused only when the task's
 * success flag is true. The verify code field is cleared either way.
 */
package com.dradavan.lynx.user.view;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AnimationCallback;

class LoginCompleteCallback implements AnimationCallback {
    final LoginCompleteTask task;

    LoginCompleteCallback(LoginCompleteTask task) {
        this.task = task;
    }

    @Override
    public void onFinished() {
        this.task.activity.backButton.setEnabled(true);
        this.task.activity.forgetPasswordButton.setEnabled(true);
        this.task.activity.loginProgressBar.setVisibility(View.GONE);
        this.task.activity.loginButton.setText(this.task.activity.getString( R.string.login_button_text));
        if (this.task.success) {
            this.task.activity.passwordInput.setText("");
            this.task.activity.passwordInput.requestFocus();
        }

        this.task.activity.randomCodeInput.setText("");
    }
}
