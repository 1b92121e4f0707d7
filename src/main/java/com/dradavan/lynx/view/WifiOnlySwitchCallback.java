/*
 * Listener for the Wi-Fi-only switch: turning on takes effect at once by logging, storing true for
 * the current account, showing the on description and hiding the video-sync row.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.SwitchListener;

class WifiOnlySwitchCallback implements SwitchListener {
    final SettingActivity activity;
    WifiOnlySwitchCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        EventLogger.logSettingsWifiOn();
        AppPrefs.getInstance().setOnlyWifi(AppPrefs.getInstance().getCurrentAccount(), true);
        activity.syncSettingsDescText.setText(activity.getString(R.string.only_wifi_open_desc));
        activity.syncVideoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSwitchOff() {
        // Turning off stores nothing here; it only asks the activity to show its network dialog.
        activity.showNetworkChangedDialog();
    }
}
