/*
 * Animation completion callback for the submit step of ForgetPasswordActivity: it shows the submit
 * progress view, then runs SubmitPasswordTask one second later.
 */
package com.dradavan.lynx.user.view;

import android.os.Handler;
import android.view.View;

import com.dradavan.lynx.util.AnimationCallback;

class ForgetPasswordSubmitListener implements AnimationCallback {
    final ForgetPasswordActivity activity;

    ForgetPasswordSubmitListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // The task reads the form fields when it runs, one second from now, not at this point.
        this.activity.submitProgress.setVisibility(View.VISIBLE);
        (new Handler()).postDelayed(new SubmitPasswordTask(this), 1000L);
    }
}
