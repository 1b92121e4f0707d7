/*
 * Select-all toggle on the album detail screen. When every file is already selected it clears the
 * selection, otherwise syncSelection selects them all; either way the title and import button are
 * refreshed afterwards.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.util.LogUtil;

class MarkToggleClickListener implements View.OnClickListener {
    final SystemAlbumDetailActivity activity;

    MarkToggleClickListener(SystemAlbumDetailActivity systemalbumdetailactivity) {
        activity = systemalbumdetailactivity;
    }

    @Override
    public void onClick(View view) {
        LogUtil.logWarning("jdoe", (new StringBuilder()).append("setOnClickListener = ").append(activity.hasAllSelected()).toString());
        if (activity.hasAllSelected())
            activity.adapter.clearSelection();
        else
            activity.adapter.syncSelection();
        activity.updateTitle();
        activity.updateImportButton();
    }
}
