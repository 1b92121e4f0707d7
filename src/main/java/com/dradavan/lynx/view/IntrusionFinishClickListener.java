/*
 * Back action on the intrusion detection screen: it logs the back event through EventLogger, then
 * closes the activity.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;

class IntrusionFinishClickListener implements View.OnClickListener {
  final IntrusionDetectionActivity activity;

  IntrusionFinishClickListener(IntrusionDetectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    EventLogger.logBreakinBack();
    activity.finish();
  }
}
