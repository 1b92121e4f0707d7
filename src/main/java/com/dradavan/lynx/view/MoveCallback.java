package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.AlbumLoadListener;
import com.dradavan.lynx.util.DialogHelper;

import java.util.ArrayList;

/**
 * Move errors and failures show the same network error message. onMoveDone does nothing.
 */
class MoveCallback implements AlbumLoadListener {
    final FileListActivity activity;

    MoveCallback(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoveError() {
        SnackbarCompat.makeAlertSnackbar(activity.findViewById(R.id.main_content), R.string.fl_move_fail_net_error, -1).show();
    }

    @Override
    public void onMoveFail(String tag, String message) {
        SnackbarCompat.makeAlertSnackbar(activity.findViewById(R.id.main_content), R.string.fl_move_fail_net_error, -1).show();
    }

    @Override
    public void onMoveDone(ArrayList albumItems) {
    }

    @Override
    public void onAuthRequired() {
        DialogHelper.showAccountExceptionDialog(activity);
    }

    @Override
    public void onMoveStart(ArrayList albumItems) {
        // With exactly one album, the reminder replaces the move sheet. Any other size, including
        // an empty list, opens the sheet.
        if (albumItems.size() == 1) {
            SnackbarCompat.makeAlertSnackbar(activity.findViewById(R.id.main_content), R.string.fl_no_album_move_remind, -1).show();
        } else {
            activity.showMoveAlbumSheet(albumItems);
        }
    }
}
