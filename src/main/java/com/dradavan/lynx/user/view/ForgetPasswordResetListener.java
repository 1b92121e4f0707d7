/*
 * Animation completion callback for the reset step of ForgetPasswordActivity: it shows the reset
 * progress view, then runs ResetPasswordTask one second later.
 */
package com.dradavan.lynx.user.view;

import android.os.Handler;
import android.view.View;

import com.dradavan.lynx.util.AnimationCallback;

class ForgetPasswordResetListener implements AnimationCallback {
    final ForgetPasswordActivity activity;

    ForgetPasswordResetListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // new Handler() binds to the calling thread's Looper, so onFinished must run on a thread
        // that has one, normally the UI thread.
        this.activity.resetProgress.setVisibility(View.VISIBLE);
        (new Handler()).postDelayed(new ResetPasswordTask(this), 1000L);
    }
}
