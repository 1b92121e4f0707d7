/*
 * Takes the trimmed name from activity.inputDialog, puts the dialog into progress, and hands the
 * name to signInLoader after a 1000 ms delay.
 */
package com.dradavan.lynx.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppUtil;

/**
 * Create-album dialog "create": an empty name is refused; otherwise progress shows and the album
 * is created one second later. realMode is the cloud-mode flag read when the dialog opened; the
 * click is logged only then.
 */
class AlbumDelayedConfirmClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;
    final boolean realMode;

    AlbumDelayedConfirmClickListener(AlbumMainActivity activity, boolean realMode) {
        this.activity = activity;
        this.realMode = realMode;
    }

    @Override
    public void onClick(View v) {
        // Logged before validation, so a click with an empty name still counts.
        if (realMode) {
            EventLogger.logCreateAlbumCreate();
        }
        // Trimmed first, so a name made only of spaces counts as empty.
        final String name = activity.inputDialog.getInputText().trim();
        if (TextUtils.isEmpty(name)) {
            AppUtil.showToast(activity, activity.getString(R.string.album_name_empty));
            return;
        }
        activity.inputDialog.showProgress();
        // A Handler built here uses the clicking thread's looper, so the load starts on that
        // thread one second later; the name is captured as a final local for the runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.signInLoader.load(name);
            }
        }, 1000L);
    }
}
