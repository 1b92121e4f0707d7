/*
 * Logs an album-import event, closes the album menu and opens the edit dialog with an empty
 * starting text, so the user types the code from scratch.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;

/**
 * Album menu "import album": closes the menu and opens the extract-code dialog, empty.
 */
class AlbumCancelClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    AlbumCancelClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logAlbumImport();
        activity.hideAlbumMenu(activity.fab);
        activity.showEditDialog("");
    }
}
