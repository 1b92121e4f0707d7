/*
 * Record-change callback that makes the intrusion detection screen reload its records each time it
 * is notified.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.loginrecord.RecordListener;

class IntrusionRefreshCallback implements RecordListener {
  final IntrusionDetectionActivity activity;

  IntrusionRefreshCallback(IntrusionDetectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRecordsChanged() {
    activity.refreshRecords();
  }
}
