/*
 * Sets the activity's saveCancelled flag and dismisses its message dialog, so code that reads
 * saveCancelled sees the request.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FileListAutoImportClickListener implements View.OnClickListener {
    final FileListActivity activity;

    FileListAutoImportClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.saveCancelled = true;
        this.activity.messageDialog.dismiss();
    }
}
