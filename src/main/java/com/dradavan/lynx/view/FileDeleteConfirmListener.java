/*
 * Confirm button of the delete confirmation, holding the action mode that the dialog was built
 * for.
 */
package com.dradavan.lynx.view;

import android.support.v7.view.ActionMode;
import android.view.View;

class FileDeleteConfirmListener implements View.OnClickListener {
    final FileListActionModeCallback callback;
    final ActionMode mode;

    FileDeleteConfirmListener(FileListActionModeCallback callback, ActionMode mode) {
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        this.callback.activity.exportDialog.dismiss();
        this.callback.activity.deleteSelected();
        // Finishing the mode runs onDestroyActionMode, which clears the selection, so
        // deleteSelected has to run first. The field is then cleared so the next delete builds a
        // new dialog.
        this.mode.finish();
        this.callback.activity.exportDialog = null;
    }
}
