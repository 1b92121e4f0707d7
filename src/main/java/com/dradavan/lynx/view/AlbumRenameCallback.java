/*
 * Reacts to the outcome of an album rename submitted from inputDialog. onStarted leaves selection
 * mode, clears the selection, reloads the albums, and closes the action mode and dialog. The
 * failure callbacks keep the dialog open with its progress hidden and show a toast. Every path
 * except onFinish restarts the ripples.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.ProfileView;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.DialogHelper;

class AlbumRenameCallback implements ProfileView {

    final AlbumMainActivity activity;

    AlbumRenameCallback(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        activity.selectionMode = false;
        // Selection mode is turned off in the adapter before its selection is cleared.
        activity.albumAdapter.setSelectionMode(activity.selectionMode);
        activity.albumAdapter.clearSelection();
        activity.albumLoader.load();
        if (activity.actionMode != null) {
            activity.actionMode.finish();
        }

        if (activity.inputDialog != null) {
            activity.inputDialog.dismiss();
        }
        activity.startRipples();
    }

    @Override
    public void showMessage(String title, String message) {
        if (activity.inputDialog != null) {
            activity.inputDialog.hideProgress();
        }
        AppUtil.showToast(activity, activity.getString(R.string.album_rename_net_error));
        activity.startRipples();
    }

    @Override
    public void onStopped() {
        if (activity.inputDialog != null) {
            activity.inputDialog.hideProgress();
        }
        // onStopped is the only path that reports a duplicate name; showMessage and onRetry share
        // the network message.
        AppUtil.showToast(activity, activity.getString(R.string.album_rename_duplicate));
        activity.startRipples();
    }

    @Override
    public void onRetry() {
        if (activity.inputDialog != null) {
            activity.inputDialog.hideProgress();
        }
        AppUtil.showToast(activity, activity.getString(R.string.album_rename_net_error));
        activity.startRipples();
    }

    @Override
    public void onFinish() {
        // An account problem shows the account exception dialog and leaves inputDialog and the
        // ripples as they are.
        DialogHelper.showAccountExceptionDialog(activity);
    }

}
