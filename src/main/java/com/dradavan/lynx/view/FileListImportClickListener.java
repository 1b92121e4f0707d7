/*
 * Sets shareCancelled, which FileShareCallback.isCancelled returns, and dismisses the message
 * dialog.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FileListImportClickListener implements View.OnClickListener {
    final FileListActivity activity;

    FileListImportClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareCancelled = true;
        this.activity.messageDialog.dismiss();
    }
}
