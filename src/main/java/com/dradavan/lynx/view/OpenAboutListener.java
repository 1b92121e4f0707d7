/*
 * Sidebar click handler that reports the tap to EventTracker and EventLogger, starts AboutActivity
 * from the album activity, and then closes the navigation drawer.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;

class OpenAboutListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    OpenAboutListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackAboutClick();
        EventLogger.logSidebarAbout();

        Intent aboutIntent = new Intent(activity,
                AboutActivity.class);
        activity.startActivity(aboutIntent);
        activity.drawerLayout.closeDrawers();
    }
}
