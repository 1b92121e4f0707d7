/*
 * Adapts the PlayerView callbacks to delete feedback on a FileListActivity, whose dialogs, hint
 * text and copyCount field it changes directly.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.PlayerView;
import com.dradavan.lynx.util.DialogHelper;

/**
 * showContent reports success, updateProgress marks a delete as started, showMessage and hideProgress
 * report failure, and onRetry opens the account exception dialog.
 */
class DeleteCallback implements PlayerView {
    final FileListActivity activity;

    DeleteCallback(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showContent() {
        activity.dismissDialogs();
        // onResume2 runs after the dialogs close and before the snackbar, which formats copyCount
        // as the last updateProgress call left it.
        activity.onResume2();
        SnackbarUtil.makeSnackbar(activity.findViewById(R.id.main_content),
                activity.getString(R.string.fl_delete_success, activity.copyCount), -1).show();

    }

    @Override
    public void updateProgress(int cur) {
        activity.showHint(activity.getString(R.string.fl_deleting));
        // copyCount is reused to hold the delete count. A success that arrives without an earlier
        // updateProgress shows whatever count was stored before.
        activity.copyCount = cur;
    }

    @Override
    public void showMessage(String tag, String message) {
        activity.dismissDialogs();
        SnackbarUtil.makeAlertSnackbar(activity.findViewById(R.id.main_content),
                activity.getString(R.string.fl_delete_fail), -1).show();
    }

    @Override
    public void hideProgress() {
        activity.dismissDialogs();
        // This is the same as showMessage, so both failure paths look the same to the user.
        SnackbarUtil.makeAlertSnackbar(activity.findViewById(R.id.main_content),
                activity.getString(R.string.fl_delete_fail), -1).show();
    }

    @Override
    public void onRetry() {
        DialogHelper.showAccountExceptionDialog(activity);
    }
}
