/*
 * Handles the main action button. With sortEnabled set it toggles the album menu on
 * albumMenuShown, stopping a running ripple before the menu opens; otherwise it skips the menu and
 * opens the create-album dialog directly.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;

class ActionButtonClickListener implements View.OnClickListener {

    final AlbumMainActivity activity;

    ActionButtonClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sortEnabled) {
            EventLogger.logMainPlus();
            if (!activity.albumMenuShown) {
                if (activity.mainRippleBackground.isRippleRunning()) {
                    activity.mainRippleBackground.stopRipple();
                }
                activity.showAlbumMenu(v);
            } else {
                activity.hideAlbumMenu(v);
            }
        } else {
            activity.showCreateAlbumDialog();
        }
    }

}
