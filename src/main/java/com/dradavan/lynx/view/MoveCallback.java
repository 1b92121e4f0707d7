package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.AlbumLoadListener;
import com.dradavan.lynx.util.DialogHelper;

import java.util.ArrayList;

/**
 * Move errors and failures show the same network error message. onRefresh (the cached list) does
 * nothing; onResult (the server list) opens the sheet.
 */
class MoveCallback implements AlbumLoadListener {
    final FileListActivity activity;

    MoveCallback(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        SnackbarUtil.makeAlertSnackbar(activity.findViewById(R.id.main_content), R.string.fl_move_fail_net_error, -1).show();
    }

    @Override
    public void onError(String tag, String message) {
        SnackbarUtil.makeAlertSnackbar(activity.findViewById(R.id.main_content), R.string.fl_move_fail_net_error, -1).show();
    }

    @Override
    public void onResult(ArrayList albumItems) {
    }

    @Override
    public void onCancel() {
        DialogHelper.showAccountExceptionDialog(activity);
    }

    @Override
    public void onRefresh(ArrayList albumItems) {
        // The final album list, not the cached one. With exactly one album, the reminder replaces
        // the move sheet. Any other size, including an empty list, opens the sheet.
        if (albumItems.size() == 1) {
            SnackbarUtil.makeAlertSnackbar(activity.findViewById(R.id.main_content), R.string.fl_no_album_move_remind, -1).show();
        } else {
            activity.showMoveAlbumSheet(albumItems);
        }
    }
}
