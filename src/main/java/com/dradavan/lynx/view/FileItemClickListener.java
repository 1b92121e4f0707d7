/*
 * Routes file grid clicks on the detail screen. A click on the mark control refreshes the
 * activity's title and import button to match the new selection, and any other click opens the
 * image viewer at the clicked position.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.LogUtil;

class FileItemClickListener implements OnFileItemClickListener {
    final SystemAlbumDetailActivity activity;

    FileItemClickListener(SystemAlbumDetailActivity systemalbumdetailactivity) {
        activity = systemalbumdetailactivity;
    }

    @Override
    public void onItemClick(View view, int i) {
        LogUtil.logWarning("jdoe", "onItemClick !");
        if (view.getId() == R.id.mark) {
            activity.updateTitle();
            activity.updateImportButton();
        } else {
            SystemAlbumDetailActivity.showImageViewer(activity, view, i);
        }
    }
}
