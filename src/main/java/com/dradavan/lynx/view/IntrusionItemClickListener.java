/*
 * Forwards a tap on an intrusion record row to the activity, which opens that record's detail by
 * its position.
 */
package com.dradavan.lynx.view;

import android.view.View;

class IntrusionItemClickListener implements OnRecordClickListener {
  final IntrusionDetectionActivity activity;

  IntrusionItemClickListener(IntrusionDetectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position) {
    activity.openRecordDetail(position);
  }
}
