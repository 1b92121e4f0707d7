/*
 * Applies album query results to the file list screen: it updates the header, makes the list the
 * activity's albumItems and the adapter's items, and picks one of two reminder views for an empty
 * result. It also turns the scroll bar on or off by list size and marks again the file that
 * DownloadManager2 is working on. Both delivery methods follow the same steps. Errors and
 * completion are ignored, while cancellation shows the account exception dialog.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.download.DownloadManager2;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.util.LogUtil;

import java.util.ArrayList;

class FileListQueryCallback implements com.dradavan.lynx.auth.FileQueryListener {
    final FileListActivity activity;

    FileListQueryCallback(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onPagesDelivered(ArrayList list, int count, int totalCount) {
        this.activity.updateHeader(list, count, totalCount);
        this.activity.albumItems = list;
        // A null list counts as empty and is still passed to setItems.
        if(list != null && list.size() != 0) {
            this.activity.firstImportRemind.setVisibility(View.GONE);
            this.activity.emptyRemind.setVisibility(View.GONE);
            this.activity.adapter.setItems(list);
        } else if(this.activity.showHeader) {
            if(AppPrefs.getInstance().isFirstImport()) {
                this.activity.firstImportRemind.setVisibility(View.GONE);
                this.activity.emptyRemind.setVisibility(View.VISIBLE);
            } else {
                this.activity.firstImportRemind.setVisibility(View.VISIBLE);
                LogUtil.logWarning("Dev", "queryV onSuccess getIsFirstImported false");
                this.activity.emptyRemind.setVisibility(View.GONE);
            }

            this.activity.adapter.setItems(list);
        } else {
            this.activity.firstImportRemind.setVisibility(View.GONE);
            LogUtil.logWarning("Dev", "queryV onSuccess getIsFirstImported false");
            this.activity.emptyRemind.setVisibility(View.VISIBLE);
            this.activity.adapter.setItems(list);
        }

        // Threshold example: 49 items keep the scroll bar off and 50 turn it on. photoRecycler is
        // a static field of the activity.
        if(list != null && list.size() >= 50) {
            FileListActivity.photoRecycler.setVerticalScrollBarEnabled(true);
        } else {
            FileListActivity.photoRecycler.setVerticalScrollBarEnabled(false);
        }

        PhotoFile currentTask = DownloadManager2.getInstance().getCurrentTask();
        if(currentTask != null && list != null) {
            // indexOf matches by equals, so the task is found only if an equal PhotoFile is in the
            // new list. A result of -1 leaves the active position unchanged.
            int position = list.indexOf(currentTask);
            if(position >= 0) {
                this.activity.adapter.setActivePosition(position);
            }
        }

    }

    /**
     * Errors are dropped, so the screen keeps whatever it showed before the query.
     */
    @Override
    public void onError(String code, String message) {
    }

    @Override
    public void onCancel() {
        DialogHelper.showAccountExceptionDialog(this.activity);
    }

    /**
     * Same rules as onPagesDelivered, but the items are stored before the header is updated.
     */
    @Override
    public void onPagesRefreshed(ArrayList list, int count, int totalCount) {
        this.activity.albumItems = list;
        this.activity.updateHeader(list, count, totalCount);
        if(list != null && list.size() != 0) {
            this.activity.firstImportRemind.setVisibility(View.GONE);
            this.activity.emptyRemind.setVisibility(View.GONE);
            this.activity.adapter.setItems(list);
        } else if(this.activity.showHeader) {
            if(AppPrefs.getInstance().isFirstImport()) {
                this.activity.firstImportRemind.setVisibility(View.GONE);
                this.activity.emptyRemind.setVisibility(View.VISIBLE);
            } else {
                this.activity.firstImportRemind.setVisibility(View.VISIBLE);
                LogUtil.logWarning("Dev", "queryV onSuccess getIsFirstImported false");
                this.activity.emptyRemind.setVisibility(View.GONE);
            }

            this.activity.adapter.setItems(list);
        } else {
            this.activity.firstImportRemind.setVisibility(View.GONE);
            LogUtil.logWarning("Dev", "queryV onSuccess getIsFirstImported false");
            this.activity.emptyRemind.setVisibility(View.VISIBLE);
            this.activity.adapter.setItems(list);
        }

        if(list != null && list.size() >= 50) {
            FileListActivity.photoRecycler.setVerticalScrollBarEnabled(true);
        } else {
            FileListActivity.photoRecycler.setVerticalScrollBarEnabled(false);
        }

        PhotoFile currentTask = DownloadManager2.getInstance().getCurrentTask();
        if(currentTask != null && list != null) {
            int position = list.indexOf(currentTask);
            if(position >= 0) {
                LogUtil.logMessage("onQueryNetwork position" + position);
                this.activity.adapter.setActivePosition(position);
            }
        }

    }
}
