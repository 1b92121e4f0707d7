/*
 * Cancel action of the shared-album confirmation dialog: it logs the cancel to both analytics
 * trackers and dismisses confirmDialog without loading anything.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;

class ButtonRefreshClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    ButtonRefreshClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackAccessAlbumCancel();
        EventLogger.logAccessAlbumPreviewCancel();
        activity.confirmDialog.dismiss();
    }
}
