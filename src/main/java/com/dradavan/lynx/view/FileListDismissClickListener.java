/*
 * On click, saves false in the show-sync-setting-dialog preference for the current user, then
 * dismisses the sync guide dialog if one exists. The flag is saved even when there is no dialog.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.util.AppPrefs;

class FileListDismissClickListener implements View.OnClickListener {
    final FileListActivity activity;

    FileListDismissClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppPrefs.getInstance().setShowSyncSettingDialog(AppPrefs.getInstance().getUserName(), false);
        if(this.activity.syncGuideDialog != null) {
            this.activity.syncGuideDialog.dismiss();
        }

    }
}
