/*
 * Applies the result of an album list load to AlbumMainActivity. The refresh and result callbacks
 * replace albums and rebuild the adapter in the current selection mode. The failure callbacks stop
 * the pull-to-refresh spinner and show a network-error snackbar, and onCancel shows the account
 * dialog. All callbacks but onResult leave pendingDialog false.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.AlbumLoadListener;
import com.dradavan.lynx.util.DialogHelper;

import java.util.ArrayList;

class AlbumLoadCallback implements AlbumLoadListener {

    final AlbumMainActivity activity;

    AlbumLoadCallback(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.pendingDialog = false;
        // Stopping the spinner is posted to refreshLayout so it runs through that view's UI-thread
        // queue.
        activity.refreshLayout.post(new RefreshFailStopRunnable(this));
        SnackbarUtil.makeAlertSnackbar(activity.albumMenuView, R.string.lynx_net_error, -1).show();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        activity.pendingDialog = false;
        activity.refreshLayout.post(new RefreshErrorStopRunnable(this));
        SnackbarUtil.makeAlertSnackbar(activity.albumMenuView, R.string.lynx_net_error, -1).show();
    }

    @Override
    public void onResult(ArrayList galleries) {
        // Unlike onRefresh, this leaves the refresh indicator and pendingDialog untouched.
        activity.albums = galleries;
        activity.albumAdapter.setSelectionMode(activity.selectionMode);
        activity.albumAdapter.setItems(activity.albums);
        activity.updateSelectionCount();
    }

    @Override
    public void onCancel() {
        activity.pendingDialog = false;
        DialogHelper.showAccountExceptionDialog(activity);
    }

    @Override
    public void onRefresh(ArrayList items) {
        activity.refreshLayout.post(new RefreshStopRunnable(this));
        activity.albums = items;
        activity.albumAdapter.setSelectionMode(activity.selectionMode);
        activity.albumAdapter.setItems(activity.albums);
        activity.updateSelectionCount();
        // pendingDialog set by AlbumShareCallback.showDetail means this reload follows a
        // successful share access, so the list scrolls to the last entry, for example position 4
        // of 5 albums, and the flag is then cleared.
        if (activity.pendingDialog) {
            activity.albumList.smoothScrollToPosition(activity.albums.size() - 1);
            activity.pendingDialog = false;
        }
    }
}
