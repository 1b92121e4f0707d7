/*
 * Shows the outcome of a finished save one second after AlbumSaveCallback.setItems, then leaves
 * selection mode whatever the result.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;

import java.util.ArrayList;

class SaveResultRunnable implements Runnable {
    final AlbumSaveCallback owner;
    final int resultCode;
    final ArrayList fileList;

    SaveResultRunnable(AlbumSaveCallback owner, int resultCode, ArrayList fileList) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.fileList = fileList;
    }

    @Override
    public void run() {
        owner.activity.saveProgressDialog.dismiss();
        // Code 0 reports success with selectedCount, 1 a network error with count 0, and 2 a local
        // error with the list's size, or 0 for a null list; other codes show nothing.
        switch (resultCode) {
            case 0:
                SnackbarUtil.makeSnackbar(owner.activity.mainView, owner.activity.getString(R.string.fl_save_to_phone_success, owner.activity.selectedCount), -1).show();
                break;
            case 1:
                owner.showSaveError(owner.activity.getString(R.string.fl_save_to_phone_net_error, 0));
                break;
            case 2:
                int size = 0;
                if (fileList != null) {
                    size = fileList.size();
                }
                owner.showSaveError(owner.activity.getString(R.string.fl_save_to_phone_local_error, size));
                break;
        }
        // This reset runs for every code, closing the action mode and restarting the ripples as
        // the rename path does.
        owner.activity.selectionMode = false;
        owner.activity.albumAdapter.setSelectionMode(owner.activity.selectionMode);
        owner.activity.albumAdapter.clearSelection();
        if (owner.activity.actionMode != null) {
            owner.activity.actionMode.finish();
        }
        owner.activity.startRipples();
    }
}
