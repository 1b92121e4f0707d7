/*
 * Sidebar action that records the My Space tap with both EventTracker and EventLogger, opens
 * MySpaceActivity and closes the drawer.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;

class MySpaceClickListener implements View.OnClickListener {
  final AlbumMainActivity activity;

  MySpaceClickListener(AlbumMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    EventTracker.trackMySpaceClick();
    EventLogger.logSidebarMyspace();
    activity.startActivity(new Intent(activity, MySpaceActivity.class));
    activity.drawerLayout.closeDrawers();
  }
}
