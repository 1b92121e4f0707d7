/*
 * Back button handler for the system album screen. It logs the back event only when AppConfig
 * reports a valid current user, then always closes the activity.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppConfig;

class AlbumBackClickListener implements View.OnClickListener {
    final SystemAlbumActivity activity;

    AlbumBackClickListener(SystemAlbumActivity systemalbumactivity) {
        activity = systemalbumactivity;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.isCurrentUserValid())
            EventLogger.logAlbumImportBack();
        activity.finish();
    }
}
