/*
 * Reads the trimmed code from inputDialog and stores it on the activity before the load starts, so
 * it is already set when the result arrives. It then shows progress and calls albumDetailLoader
 * with the code. An empty code is not refused here, unlike a name in the create dialog.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;

/**
 * Extract-code dialog "OK": keeps the code in searchKeyword (used again when the previewed album
 * is saved) and asks for the shared album's preview.
 */
class AlbumSaveClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    AlbumSaveClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logAccessAlbumOk();
        String code = activity.inputDialog.getInputText().trim();
        activity.searchKeyword = code;
        activity.inputDialog.showProgress();
        activity.albumDetailLoader.load(code);
    }
}
