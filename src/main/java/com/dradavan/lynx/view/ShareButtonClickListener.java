/*
 * Confirm button of the shared-album dialog: it shows the dialog's progress and asks detailLoader
 * for the album detail of searchKeyword.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;

class ShareButtonClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    ShareButtonClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logAccessAlbumPreviewOk();
        activity.confirmDialog.showProgress();
        activity.detailLoader.load(activity.searchKeyword);
    }
}
