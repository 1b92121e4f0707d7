package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.user.view.ChangePasswordActivity;

class ChangePasswordClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    ChangePasswordClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logSidebarChangePassword();
        // Starts the change-password screen, then calls drawerLayout.closeDrawers(), the same order the other
        // sidebar items use.
        activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
        activity.drawerLayout.closeDrawers();
    }
}
