/*
 * Logs the side-bar event, then opens the drawer at GravityCompat.START, which is the left edge in
 * left-to-right layouts and the right edge in right-to-left ones.
 */
package com.dradavan.lynx.view;

import android.support.v4.view.GravityCompat;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;

/**
 * Toolbar navigation icon (the one with the red dot): opens the drawer.
 */
class NavigationClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    NavigationClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logMainSideBar();
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
