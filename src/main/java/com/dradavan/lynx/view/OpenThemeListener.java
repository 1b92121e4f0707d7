package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.view.theme.KeyboardThemeActivity;

/**
 * Logs the tap to both analytics helpers, then opens KeyboardThemeActivity from the theme package
 * and calls drawerLayout.closeDrawers().
 */
class OpenThemeListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    OpenThemeListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCamouflageModeClick();
        EventLogger.logSidebarCamouflage();

        Intent themeIntent = new Intent(activity,
                KeyboardThemeActivity.class);
        activity.startActivity(themeIntent);
        activity.drawerLayout.closeDrawers();
    }
}
