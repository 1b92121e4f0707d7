/*
 * Cancel button of the delete confirmation: it only dismisses the dialog, leaving it cached in
 * exportDialog and the action mode open.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FileDeleteCancelListener implements View.OnClickListener {
    final FileListActionModeCallback callback;

    FileDeleteCancelListener(FileListActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.callback.activity.exportDialog.dismiss();
    }
}
