/*
 * Animation completion callback for the send-code step of ForgetPasswordActivity: it shows the
 * send-code progress view, then runs SendCodeTask one second later.
 */
package com.dradavan.lynx.user.view;

import android.os.Handler;
import android.view.View;

import com.dradavan.lynx.util.AnimationCallback;

class ForgetPasswordSendCodeListener implements AnimationCallback {
    final ForgetPasswordActivity activity;

    ForgetPasswordSendCodeListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // The 1000 ms delay starts here, after the animation has ended; the Handler posts to the
        // current thread's Looper.
        this.activity.sendCodeProgress.setVisibility(View.VISIBLE);
        (new Handler()).postDelayed(new SendCodeTask(this), 1000L);
    }
}
