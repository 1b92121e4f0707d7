/*
 * Reacts to the intrusion detection switch. In each direction it logs the event, updates the
 * switch display, enables or disables the camera control, and saves the setting under the current
 * user name.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.SwitchListener;

class IntrusionSwitchListener implements SwitchListener {
  final IntrusionDetectionActivity activity;

  IntrusionSwitchListener(IntrusionDetectionActivity activity) {
    this.activity = activity;
  }
  @Override public void onSwitchOn() {
    EventLogger.logBreakinStatusOn();
    activity.updateSwitch(true);
    activity.camera.setEnabled(true);
    // Save to config
    activity.settings.setIntrusionDetectionEnabled(activity.settings.getUserName(), true);
  }

  @Override public void onSwitchOff() {
    EventLogger.logBreakinStatusOff();
    activity.updateSwitch(false);
    activity.camera.setEnabled(false);
    // Save to config
    activity.settings.setIntrusionDetectionEnabled(activity.settings.getUserName(), false);
  }
}
