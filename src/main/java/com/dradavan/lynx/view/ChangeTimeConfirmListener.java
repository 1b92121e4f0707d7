/*
 * OK button of the change-share-time dialog: it dismisses the dialog, then posts
 * ChangeTimeDelayRunnable one second later on a new Handler; that runnable reads the chosen time
 * back from the same dialog.
 */
package com.dradavan.lynx.view;

import android.os.Handler;
import android.view.View;

class ChangeTimeConfirmListener implements View.OnClickListener {
    final SharedAlbumAdapter adapter;
    final String extractCode;

    ChangeTimeConfirmListener(SharedAlbumAdapter adapter, String extractCode) {
        this.adapter = adapter;
        this.extractCode = extractCode;
    }

    @Override
    public void onClick(View v) {
        adapter.loadingDialog.dismiss();

        Handler updateHandler = new Handler();
        updateHandler.postDelayed(new ChangeTimeDelayRunnable(this), 1000);
    }
}
