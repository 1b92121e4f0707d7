/*
 * Dismisses the activity's shared inputDialog and restarts the ripple animation. The cancel event
 * is logged only when realMode was true at construction, since the flag is fixed for each
 * listener.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;

/**
 * Create-album dialog "cancel": closes the dialog (logged in cloud mode only, see
 * AlbumDelayedConfirmClickListener).
 */
class AlbumConfirmClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;
    final boolean realMode;

    AlbumConfirmClickListener(AlbumMainActivity activity, boolean realMode) {
        this.activity = activity;
        this.realMode = realMode;
    }

    @Override
    public void onClick(View v) {
        if (realMode) {
            EventLogger.logCreateAlbumCancel();
        }
        activity.inputDialog.dismiss();
        activity.startRipples();
    }
}
