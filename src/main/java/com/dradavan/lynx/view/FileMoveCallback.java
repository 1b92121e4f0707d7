/*
 * Reports a file move to the user: success reloads the list after a short delay, progress shows a
 * moving hint, and two failure callbacks show the same network-error snackbar.
 */
package com.dradavan.lynx.view;

import android.os.Handler;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.ContentView;
import com.dradavan.lynx.util.DialogHelper;

class FileMoveCallback implements ContentView {
    final FileListActivity activity;

    FileMoveCallback(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showContent() {
        (new Handler()).postDelayed(new FileMoveSuccessRunnable(this), 300L);
    }

    @Override
    public void updateProgress(int progress) {
        // The progress value is not used; each update shows the same hint again.
        this.activity.showHint(this.activity.getString(R.string.fl_moving));
    }

    @Override
    public void showMessage(String code, String message) {
        this.activity.dismissDialogs();
        SnackbarUtil.makeAlertSnackbar(this.activity.findViewById(R.id.main_content), this.activity.getString(R.string.fl_move_fail_net_error), -1).show();
    }

    @Override
    public void showLoading() {
        this.activity.dismissDialogs();
        SnackbarUtil.makeAlertSnackbar(this.activity.findViewById(R.id.main_content), this.activity.getString(R.string.fl_move_fail_net_error), -1).show();
    }

    @Override
    public void hideLoading() {
        // hideLoading shows the account exception dialog.
        DialogHelper.showAccountExceptionDialog(this.activity);
    }
}
