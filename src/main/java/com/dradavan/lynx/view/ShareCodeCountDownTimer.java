/*
 * Counts down a share code's remaining validity. Each tick writes the remaining time, formatted by
 * AppUtil.formatDuration, into limitTimeText, and the finish callback switches the activity to its
 * expired state. The total and the tick spacing come from the constructor.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.os.CountDownTimer;

import com.dradavan.lynx.util.AppUtil;

class ShareCodeCountDownTimer extends CountDownTimer {
    final GenerateShareCodeActivity activity;

    ShareCodeCountDownTimer(GenerateShareCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.showExpired();
    }

    @Override
    public void onTick(long millis) {
        activity.limitTimeText.setText(AppUtil.formatDuration((Context) activity, millis));
    }
}
