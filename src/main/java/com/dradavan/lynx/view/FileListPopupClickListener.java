/*
 * Dismisses the activity's confirm dialog on click and does nothing else.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FileListPopupClickListener implements View.OnClickListener {
    final FileListActivity activity;

    FileListPopupClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmDialog.dismiss();
    }
}
