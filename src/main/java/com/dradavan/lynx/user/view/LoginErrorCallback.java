/*
 * Completion callback for the verify code button's morph in LoginCompleteTask. It sets the label
 * to text_error only after the animation ends.
 */
package com.dradavan.lynx.user.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AnimationCallback;

class LoginErrorCallback implements AnimationCallback {
    final LoginCompleteTask task;

    LoginErrorCallback(LoginCompleteTask task) {
        this.task = task;
    }

    @Override
    public void onFinished() {
        this.task.activity.randomCodeButton.setText(this.task.activity.getResources().getString(R.string.text_error));
    }
}
