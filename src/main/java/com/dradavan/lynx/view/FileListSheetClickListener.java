/*
 * Dismisses the no-Wi-Fi dialog without moving anything, the counterpart of
 * FileListSaveClickListener.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FileListSheetClickListener implements View.OnClickListener {
    final FileListActivity activity;

    FileListSheetClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.noWifiDialog.dismiss();
    }
}
