/*
 * Fills a LoginRecordLoadListener slot with callbacks that ignore both the loaded totals and any
 * failure.
 */
package com.dradavan.lynx.view;

class FileListProgressNoopListener implements LoginRecordLoadListener {
    final FileListActivity activity;

    FileListProgressNoopListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSucceeded(long total, long used) {
    }

    @Override
    public void onLoadFailed() {
    }
}
