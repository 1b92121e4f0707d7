/*
 * Handles the OnlyWifi switch: it stores the preference per user, swaps the description text, and
 * hides the extra layout while the switch is on.
 */
package com.dradavan.lynx.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.SwitchListener;

class OnlyWifiSwitchCallback implements SwitchListener {
    final FileListActivity activity;
    final TextView view;
    final RelativeLayout layout;

    OnlyWifiSwitchCallback(FileListActivity activity, TextView view, RelativeLayout layout) {
        this.activity = activity;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void onSwitchOn() {
        AppPrefs.getInstance().setOnlyWifi(AppPrefs.getInstance().getUserName(), true);
        this.view.setText(this.activity.getString(R.string.only_wifi_open_desc));
        // The layout shows only while the preference is off. The texts come from
        // only_wifi_open_desc when on and only_wifi_close_desc when off.
        this.layout.setVisibility(View.GONE);
    }

    @Override
    public void onSwitchOff() {
        AppPrefs.getInstance().setOnlyWifi(AppPrefs.getInstance().getUserName(), false);
        this.view.setText(this.activity.getString(R.string.only_wifi_close_desc));
        this.layout.setVisibility(View.VISIBLE);
    }
}
