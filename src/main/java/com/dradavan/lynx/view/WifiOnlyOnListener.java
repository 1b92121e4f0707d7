/*
 * Button listener that backs out of turning Wi-Fi-only off: it sets the switch back on, stores
 * true for the current account, and cancels the network dialog when present.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.util.AppPrefs;

class WifiOnlyOnListener implements View.OnClickListener {
    final SettingActivity activity;
    WifiOnlyOnListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.syncSettingsSwitch.setState(true);
        AppPrefs.getInstance().setOnlyWifi(AppPrefs.getInstance().getCurrentAccount(), true);
        if (activity.networkDialog != null) {
            activity.networkDialog.cancel();
        }
    }
}
