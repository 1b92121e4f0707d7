/*
 * Finishes the file list activity when the attached view is clicked.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FileListCloseListener implements View.OnClickListener {
    final FileListActivity activity;

    FileListCloseListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
