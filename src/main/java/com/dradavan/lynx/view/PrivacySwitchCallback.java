/*
 * Listener for the fingerprint switch in settings: both directions record for the current account
 * that the setting was touched, and they hide the red reminder dot.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.SwitchListener;

class PrivacySwitchCallback implements SwitchListener {
    final SettingActivity activity;
    PrivacySwitchCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        // Turning on writes no fingerprint flag here and calls the activity's onResume2, while
        // turning off logs an event and clears the fingerprint-open flag.
        activity.onResume2();
        AppPrefs.getInstance().setClickFingerSetting(AppPrefs.getInstance().getCurrentAccount(), true);
        activity.fingerPrintRedPoint.setVisibility(View.GONE);
    }

    @Override
    public void onSwitchOff() {
        EventLogger.logSettingsFingerOff();
        AppPrefs.getInstance().setClickFingerSetting(AppPrefs.getInstance().getCurrentAccount(), true);
        AppPrefs.getInstance().setPrintFingerOpen(AppPrefs.getInstance().getCurrentAccount(), false);
        activity.fingerPrintRedPoint.setVisibility(View.GONE);
    }
}
