/*
 * Confirm button of the dialog built by SharedAlbumAdapter.showCancelSharingDialog: it hands the
 * row's extract code and position to the share controller's cancelShare, with false as the third
 * argument, then dismisses the dialog it was given.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

class CancelSharingConfirmListener implements View.OnClickListener {
    final SharedAlbumAdapter adapter;
    final String extractCode;
    final int position;
    final AlertDialogBuilder2 dialog;
    CancelSharingConfirmListener(SharedAlbumAdapter adapter, String extractCode, int position, AlertDialogBuilder2 dialog) {
        this.adapter = adapter;
        this.extractCode = extractCode;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        adapter.shareController.cancelShare(extractCode, position, false);
        dialog.dismiss();
    }
}
