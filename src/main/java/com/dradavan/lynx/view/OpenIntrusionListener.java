/*
 * Sidebar click handler bound to one AlbumMainActivity. The click has no guard: both analytics
 * calls run before the launch on every tap, and the drawer is closed only after startActivity has
 * been called.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;

/**
 * Logs the tap to both analytics helpers, then opens IntrusionDetectionActivity and calls
 * drawerLayout.closeDrawers().
 */
class OpenIntrusionListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    OpenIntrusionListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackBreakInAlertClick();
        EventLogger.logSidebarBreakin();

        Intent intrusionIntent = new Intent(activity,
                IntrusionDetectionActivity.class);
        activity.startActivity(intrusionIntent);
        activity.drawerLayout.closeDrawers();
    }
}
