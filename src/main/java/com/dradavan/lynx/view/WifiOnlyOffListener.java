/*
 * Button listener that completes turning Wi-Fi-only off: it logs the event, stores false for the
 * current account, shows the off description and the video-sync row, and cancels the network
 * dialog if it exists.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppPrefs;

class WifiOnlyOffListener implements View.OnClickListener {
    final SettingActivity activity;
    WifiOnlyOffListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logSettingsWifiOff();
        AppPrefs.getInstance().setOnlyWifi(AppPrefs.getInstance().getCurrentAccount(), false);
        activity.syncSettingsDescText.setText(activity.getString(R.string.only_wifi_close_desc));
        activity.syncVideoLayout.setVisibility(View.VISIBLE);
        if (activity.networkDialog != null) {
            activity.networkDialog.cancel();
        }
    }
}
