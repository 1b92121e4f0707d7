/*
 * Makes the activity's import layout visible when run, for example when posted to a handler.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FileListShowBannerRunnable implements Runnable {
    final FileListActivity activity;

    FileListShowBannerRunnable(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.importLayout.setVisibility(View.VISIBLE);
    }
}
