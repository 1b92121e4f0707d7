/*
 * Observes transfers for the activity's album, highlighting the row of the file in progress and
 * refreshing that row when the transfer ends.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.download.DownloadObserver;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.LogUtil;

import java.util.ArrayList;

class FileUploadCallback implements DownloadObserver {
    final FileListActivity activity;

    FileUploadCallback(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getParentId() {
        // Reads the activity's current album id on each call.
        return this.activity.albumId;
    }

    @Override
    public void onBegin(PhotoFile file) {
        // indexOf uses equals, so a file that is not in the adapter gets -1 and no highlight.
        int position = this.activity.adapter.getItems().indexOf(file);
        LogUtil.logMessage("onUploadStart position" + position);
        if(position >= 0) {
            this.activity.adapter.setActivePosition(position);
        }

    }

    @Override
    public void onEnd(PhotoFile file) {
        // The highlight is cleared even when the file is not found.
        this.activity.adapter.setActivePosition(-1);
        ArrayList items = this.activity.adapter.getItems();
        int position = items.indexOf(file);
        LogUtil.logMessage("onUploadFinish position" + position);
        if(position >= 0) {
            // Removing and then adding at the same index swaps in the finished file object while
            // keeping the order, so only that row needs notifyItemChanged.
            items.remove(position);
            items.add(position, file);
            // The viewer reads the activity's list, which keeps the grid's order.
            this.activity.albumItems.set(position, file);
            this.activity.adapter.notifyItemChanged(position);
        }

    }
}
