/*
 * Sidebar action that records the invite-friends tap with both EventTracker and EventLogger, opens
 * InviteFriendsActivity and closes the drawer.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;

class InviteFriendsClickListener implements View.OnClickListener {
  final AlbumMainActivity activity;

  InviteFriendsClickListener(AlbumMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    EventTracker.trackInviteFriendClick();
    EventLogger.logSidebarInvite();
    activity.startActivity(new Intent(activity, InviteFriendsActivity.class));
    activity.drawerLayout.closeDrawers();
  }
}
