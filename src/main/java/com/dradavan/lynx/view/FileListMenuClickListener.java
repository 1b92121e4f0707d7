/*
 * Click handler that dismisses the activity's share warning dialog if one exists and does nothing
 * otherwise.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FileListMenuClickListener implements View.OnClickListener {
    final FileListActivity activity;

    FileListMenuClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.shareWarningDialog != null) {
            activity.shareWarningDialog.dismiss();
        }
    }
}
