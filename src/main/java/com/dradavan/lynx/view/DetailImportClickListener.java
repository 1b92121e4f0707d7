/*
 * Import button handler on the album detail screen. It logs the import for a valid user, hands the
 * adapter's selected files to FileListActivity as pending items, then finishes with result code
 * 233.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppConfig;

class DetailImportClickListener implements View.OnClickListener {
    final SystemAlbumDetailActivity activity;

    DetailImportClickListener(SystemAlbumDetailActivity systemalbumdetailactivity) {
        activity = systemalbumdetailactivity;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.isCurrentUserValid())
            EventLogger.logAlbumImport();
        FileListActivity.setPendingItems(activity.adapter.getSelectedItems());
        activity.setResult(233);
        activity.finish();
    }
}
