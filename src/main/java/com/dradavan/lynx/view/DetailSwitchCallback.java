/*
 * Reacts to the video-sync switch in settings: each direction logs its own analytics event, stores
 * the on or off flag for the current account through setGprsSyncVideo, and shows
 * syncVideoOpenDescText when on or removes it from the layout with GONE when off.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.SwitchListener;

class DetailSwitchCallback implements SwitchListener {
    final SettingActivity activity;
    DetailSwitchCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        EventLogger.logSettingsWifiOffVideosOn();
        AppPrefs.getInstance().setGprsSyncVideo(AppPrefs.getInstance().getCurrentAccount(), true);
        activity.syncVideoOpenDescText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwitchOff() {
        EventLogger.logSettingsWifiOffVideosOff();
        AppPrefs.getInstance().setGprsSyncVideo(AppPrefs.getInstance().getCurrentAccount(), false);
        activity.syncVideoOpenDescText.setVisibility(View.GONE);
    }
}
