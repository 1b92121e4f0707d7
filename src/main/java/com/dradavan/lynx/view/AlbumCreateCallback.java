/*
 * Adapts the SignInView callbacks to the create-album flow on AlbumMainActivity. Each outcome
 * first closes activity.inputDialog or clears its progress state; the dialog may be null. It then
 * gives feedback by reloading the albums, showing a toast, showing a snackbar with retry, or
 * opening the account error dialog.
 */
package com.dradavan.lynx.view;

import android.text.TextUtils;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.SignInView;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.DialogHelper;

/**
 * Results of creating an album (SignInPresenter): showContent = created, showLoading = the name
 * is already taken, showMessage = server error, onSuccess = no network reply, onError = session
 * invalid.
 */
class AlbumCreateCallback implements SignInView {
    final AlbumMainActivity activity;

    AlbumCreateCallback(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showContent() {
        if (activity.inputDialog != null) {
            activity.inputDialog.dismiss();
        }
        activity.albumLoader.load();
        activity.startRipples();
    }

    @Override
    public void showLoading() {
        if (activity.inputDialog != null) {
            activity.inputDialog.hideProgress();
        }
        AppUtil.showToast(activity, activity.getString(R.string.album_rename_duplicate));
    }

    @Override
    public void showMessage(String title, String message) {
        if (activity.inputDialog != null) {
            activity.inputDialog.hideProgress();
        }
        // A null or empty server message falls back to the generic network-error text.
        AppUtil.showToast(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.lynx_net_error) : message);
    }

    @Override
    public void onSuccess() {
        if (activity.inputDialog != null) {
            activity.inputDialog.hideProgress();
            // Progress is hidden before dismissing, so the dialog comes back without a spinner
            // when the retry action shows it again.
            activity.inputDialog.dismiss();
        }
        // The retry action is AlbumInputListener, which does nothing unless inputDialog still
        // exists.
        SnackbarUtil.makeAlertSnackbar(activity.mainView, R.string.lynx_net_error, -1)
                .setAction(R.string.lynx_retry, new AlbumInputListener(activity)).show();
    }

    @Override
    public void onError() {
        if (activity.inputDialog != null) {
            activity.inputDialog.dismiss();
        }
        DialogHelper.showAccountExceptionDialog(activity);
    }
}
