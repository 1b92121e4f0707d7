/*
 * Sidebar item that records the click with both analytics trackers, opens MySharedActivity and
 * then closes the drawer, in the same order ChangePasswordClickListener uses.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;

class MySharedClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    MySharedClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackMySharingClick();
        EventLogger.logSidebarMysharings();
        activity.startActivity(new Intent(activity, MySharedActivity.class));
        activity.drawerLayout.closeDrawers();
    }
}
