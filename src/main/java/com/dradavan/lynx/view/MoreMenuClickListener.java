/*
 * Log-off item of the sidebar. It closes the drawer, signs out through signInPresenter when
 * userType is 3 or through facebookLoginManager when it is 2, then shows the sign-out dialog.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.DialogHelper;

class MoreMenuClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    MoreMenuClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logSidebarLogoff();
        activity.drawerLayout.closeDrawers();
        if (activity.userType == 3) {
            activity.signInPresenter.signOut();
        } else if (activity.userType == 2) {
            activity.facebookLoginManager.logOut();
        }
        DialogHelper.showSignOutDialog(activity);
    }
}
