/*
 * Not-now button of the cancel-sharing confirmation dialog: it only dismisses the dialog, so the
 * share controller is never called and the share is left as it was.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

class CancelSharingNotNowListener implements View.OnClickListener {
    final SharedAlbumAdapter adapter;
    final AlertDialogBuilder2 dialog;
    CancelSharingNotNowListener(SharedAlbumAdapter adapter, AlertDialogBuilder2 dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
