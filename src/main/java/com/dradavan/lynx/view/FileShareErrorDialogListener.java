/*
 * Dismisses the share error dialog stored in the activity's moveDialog field.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FileShareErrorDialogListener implements View.OnClickListener {
    final FileShareCallback callback;

    FileShareErrorDialogListener(FileShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.callback.activity.moveDialog.dismiss();
    }
}
