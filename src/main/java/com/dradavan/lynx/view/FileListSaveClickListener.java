/*
 * Dismisses the no-Wi-Fi dialog, then moves the selected files anyway through moveSelected.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FileListSaveClickListener implements View.OnClickListener {
    final FileListActivity activity;

    FileListSaveClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.noWifiDialog.dismiss();
        this.activity.moveSelected();
    }
}
