/*
 * Listener for the random PIN switch in settings: both directions log an event, write the on or
 * off flag for the current account, turn off the reminder flag and hide the red dot.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.SwitchListener;

class RandomPinSwitchCallback implements SwitchListener {
    final SettingActivity activity;
    RandomPinSwitchCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        EventLogger.logSettingsRandomDigitOn();
        AppPrefs.getInstance().setRandomPinSettingOpen(AppPrefs.getInstance().getCurrentAccount(), true);
        AppPrefs.getInstance().setShowRemindRandomPinSetting(AppPrefs.getInstance().getCurrentAccount(), false);
        // Switching on also marks the random PIN as not configured and opens PinCodeActivity with
        // the isSetRandomPin extra set to true; switching off leaves the configured flag
        // untouched.
        AppPrefs.getInstance().setRandomPinConfigured(AppPrefs.getInstance().getCurrentAccount(), false);
        activity.randomPinRedPoint.setVisibility(View.GONE);
        Intent intent = new Intent(activity, PinCodeActivity.class);
        intent.putExtra("isSetRandomPin", true);
        activity.startActivity(intent);
    }

    @Override
    public void onSwitchOff() {
        EventLogger.logSettingsRandomDigitOff();
        AppPrefs.getInstance().setRandomPinSettingOpen(AppPrefs.getInstance().getCurrentAccount(), false);
        AppPrefs.getInstance().setShowRemindRandomPinSetting(AppPrefs.getInstance().getCurrentAccount(), false);
        activity.randomPinRedPoint.setVisibility(View.GONE);
    }
}
