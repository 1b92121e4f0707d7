/*
 * Whenever the dialog is dismissed, by any means, stores false in the show-sync-setting-dialog
 * preference for the current user.
 */
package com.dradavan.lynx.view;

import android.content.DialogInterface;

import com.dradavan.lynx.util.AppPrefs;

class FileListDialogDismissListener implements DialogInterface.OnDismissListener {
    final FileListActivity activity;

    FileListDialogDismissListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppPrefs.getInstance().setShowSyncSettingDialog(AppPrefs.getInstance().getUserName(), false);
    }
}
