/*
 * Handles a tap that dismisses the warning tip. It hides the warning icon, bumps the per-user show
 * count, stores the current time for that user in AppPrefs, and then calls warningDialog.e().
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppPrefs;

class DismissTipListener2 implements View.OnClickListener {
    final AlbumMainActivity activity;

    DismissTipListener2(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.warningIcon.setVisibility(View.GONE);
        int count = AppPrefs.getInstance().getShowWarningIconCount(AppConfig.getCurrentUserId());
        // Pre-increment stores the old count plus one, e.g. 2 becomes 3.
        AppPrefs.getInstance().setShowWarningIconCount(AppConfig.getCurrentUserId(), ++count);

        AppPrefs.getInstance().setShowWarningIconTime(AppConfig.getCurrentUserId(), System.currentTimeMillis());

        activity.warningDialog.e();
    }
}
