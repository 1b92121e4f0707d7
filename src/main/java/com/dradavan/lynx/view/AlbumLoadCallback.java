package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.AlbumLoadListener;
import com.dradavan.lynx.util.DialogHelper;

import java.util.ArrayList;

/**
 * Handles album list loads and pull-to-refresh results for AlbumMainActivity.
 */
class AlbumLoadCallback implements AlbumLoadListener {

    final AlbumMainActivity activity;

    AlbumLoadCallback(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed() {
        // Clears pendingDialog so a later successful refresh does not act on this failed request.
        activity.pendingDialog = false;
        // Posted so that setRefreshing runs on the refresh layout's UI thread.
        activity.refreshLayout.post(new RefreshFailStopRunnable(this));
        SnackbarCompat.makeAlertSnackbar(activity.albumMenuView, R.string.lynx_net_error, -1).b();
    }

    @Override
    public void onLoadError(String errorCode, String errorMessage) {
        activity.pendingDialog = false;
        activity.refreshLayout.post(new RefreshErrorStopRunnable(this));
        SnackbarCompat.makeAlertSnackbar(activity.albumMenuView, R.string.lynx_net_error, -1).b();
    }

    @Override
    public void onLoadSuccess(ArrayList galleries) {
        // Unlike onRefreshSuccess, this leaves the refresh indicator and pendingDialog untouched.
        activity.albums = galleries;
        activity.albumAdapter.setSelectionMode(activity.selectionMode);
        activity.albumAdapter.setItems(activity.albums);
        activity.updateSelectionCount();
    }

    @Override
    public void onLoadCancelled() {
        activity.pendingDialog = false;
        DialogHelper.showAccountExceptionDialog(activity);
    }

    @Override
    public void onRefreshSuccess(ArrayList items) {
        activity.refreshLayout.post(new RefreshStopRunnable(this));
        activity.albums = items;
        activity.albumAdapter.setSelectionMode(activity.selectionMode);
        activity.albumAdapter.setItems(activity.albums);
        activity.updateSelectionCount();
        // pendingDialog is set by AlbumShareCallback.showDetail and consumed once here. The call
        // uses the last index, which is -1 for an empty list.
        if (activity.pendingDialog) {
            activity.albumList.c(activity.albums.size() - 1);
            activity.pendingDialog = false;
        }
    }
}
