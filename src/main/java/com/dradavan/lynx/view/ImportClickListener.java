/*
 * Import button handler in the photo pager. It logs the import for a valid user, hands the host
 * activity's selected files to FileListActivity as pending items, then sets result code 233 and
 * finishes the activity.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppConfig;

class ImportClickListener implements View.OnClickListener {
    final PhotoPagerFragment fragment;

    ImportClickListener(PhotoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.isCurrentUserValid())
            EventLogger.logAlbumImport();
        FileListActivity.setPendingItems(fragment.activity.getSelectedItems());
        fragment.activity.setResultCode(233);
        fragment.activity.finish();
    }
}
