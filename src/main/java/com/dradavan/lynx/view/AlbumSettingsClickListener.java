/*
 * Click handler for the settings entry in the album drawer: it records the click with both
 * analytics helpers, opens SettingActivity from the album activity, then closes all open drawers.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;

class AlbumSettingsClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;
    AlbumSettingsClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackSettingClick();
        EventLogger.logSidebarSettings();
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
        activity.drawerLayout.closeDrawers();
    }
}
