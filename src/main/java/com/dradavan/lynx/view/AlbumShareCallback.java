/*
 * Handles the reply to accessing a shared album from confirmDialog. showDetail dismisses the
 * dialog, closes the album menu and reloads the albums. The other paths hide the dialog's progress
 * and show a toast; hideLoading reports insufficient space, and showLoading switches to the
 * account exception dialog.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.DetailView;
import com.dradavan.lynx.net.model.ShareDetail;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.analytics.EventTracker;

class AlbumShareCallback implements DetailView {

    final AlbumMainActivity activity;

    AlbumShareCallback(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showContent() {
        // These callbacks read confirmDialog without a null check, so they expect it to exist, as
        // it does once ShareButtonClickListener has shown its progress.
        activity.confirmDialog.hideProgress();
        AppUtil.showToast(activity, activity.getString(R.string.lynx_net_error));
    }

    @Override
    public void showMessage(String errorCode, String reason) {
        activity.confirmDialog.hideProgress();
        AppUtil.showToast(activity, activity.getString(R.string.lynx_net_error));
    }

    @Override
    public void showDetail(ShareDetail response) {
        EventTracker.trackAccessAlbumOk();
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
        activity.hideAlbumMenu(activity.fab);
        // Set before the reload. AlbumLoadCallback.onRefresh consumes it, and its failure
        // paths clear it.
        activity.pendingDialog = true;
        activity.albumLoader.load();
    }

    @Override
    public void showLoading() {
        activity.pendingDialog = false;
        DialogHelper.showAccountExceptionDialog(activity);
    }

    @Override
    public void hideLoading() {
        activity.confirmDialog.hideProgress();
        AppUtil.showToast(activity, activity.getString(R.string.share_album_insufficient_error));
    }

}
