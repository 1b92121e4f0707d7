/*
 * Completion callback for LoginProgressHideTask's morph. On success the button shows the
 * activity's randomCode, otherwise text_error. randomCode is read when the animation ends, so it
 * must be set by then.
 */
package com.dradavan.lynx.user.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AnimationCallback;

class LoginRetryListener implements AnimationCallback {
    final LoginProgressHideTask task;

    LoginRetryListener(LoginProgressHideTask task) {
        this.task = task;
    }

    @Override
    public void onFinished() {
        if (this.task.isSuccess) {
            this.task.activity.randomCodeButton.setText(this.task.activity.randomCode);
        } else {
            this.task.activity.randomCodeButton.setText(this.task.activity.getResources().getString(R.string.text_error));
        }

    }
}
