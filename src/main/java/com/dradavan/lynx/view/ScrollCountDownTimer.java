/*
 * Countdown timer that works only on ticks. Each tick adds 1000 to the activity's lastRequestTime,
 * passes the new value to the adapter and redraws the list.
 */
package com.dradavan.lynx.view;

import android.os.CountDownTimer;

class ScrollCountDownTimer extends CountDownTimer {
  final MySharedActivity activity;

  final SharedAlbumAdapter adapter;

  ScrollCountDownTimer(MySharedActivity activity, long millisInFuture, long countDownInterval,
                       SharedAlbumAdapter adapter) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;

    this.adapter = adapter;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    activity.lastRequestTime += 1000;
    adapter.setShareTime(activity.lastRequestTime);
    adapter.notifyDataSetChanged();
  }

  /**
   * Nothing happens when the countdown ends.
   */
  @Override
  public void onFinish() {
  }
}
