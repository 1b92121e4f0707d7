/*
 * Cancel button of the change-share-time dialog: it cancels the adapter's current loadingDialog,
 * skipping the call when no dialog exists yet.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ChangeTimeCancelListener implements View.OnClickListener {
    final SharedAlbumAdapter adapter;
    ChangeTimeCancelListener(SharedAlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.loadingDialog != null) {
            adapter.loadingDialog.cancel();
        }
    }
}
