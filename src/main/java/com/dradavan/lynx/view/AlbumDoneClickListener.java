/*
 * Logs the access-album cancel event and dismisses the activity's shared inputDialog; this
 * listener keeps nothing that was typed.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;

/**
 * Extract-code dialog "cancel": closes the dialog.
 */
class AlbumDoneClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    AlbumDoneClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logAccessAlbumCancel();
        activity.inputDialog.dismiss();
    }
}
