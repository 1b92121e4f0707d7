/*
 * Routes taps on photo grid items according to whether multi-select is active.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppConfig;

class FileListSelectionListener implements PhotoItemListener {
    final FileListActivity activity;

    FileListSelectionListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(int position) {
        // A long press starts the action mode only when none is running, then selects the pressed
        // item and updates the count title. startSupportActionMode runs the callback's
        // onCreateActionMode.
        if (this.activity.actionMode == null) {
            FileListActivity listActivity = this.activity;
            listActivity.actionMode = listActivity.startSupportActionMode(listActivity.actionCallback);
            this.activity.adapter.toggleSelection(position);
            this.activity.updateModeTitle();
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // Outside selection mode, a tap opens the gallery at that position and logs the full-view
        // event only for a valid current user. Inside selection mode, it toggles the item's
        // selection.
        if (this.activity.actionMode == null) {
            if (AppConfig.isCurrentUserValid()) {
                EventLogger.logPhotoFull();
            }

            this.activity.startGalleryFragment(view, position);
        } else {
            this.activity.adapter.toggleSelection(position);
            this.activity.updateModeTitle();
        }

    }
}
