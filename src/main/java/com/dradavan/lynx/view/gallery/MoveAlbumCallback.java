/*
 * Receives the album list needed to move the current file. onRefresh either warns that no other
 * album exists or opens the move dialog with the list. onDone and onError show a failure snackbar,
 * and onCancel shows the account exception dialog.
 */
package com.dradavan.lynx.view.gallery;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.AlbumLoadListener;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.view.SnackbarUtil;

import java.util.ArrayList;

class MoveAlbumCallback implements AlbumLoadListener {
    final GalleryFragment owner;

    MoveAlbumCallback(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onDone() {
        // onDone reports the same network failure as onError.
        SnackbarUtil.makeAlertSnackbar(this.owner.bootLayout, R.string.fl_move_fail_net_error, -1).show();
    }

    @Override
    public void onCancel() {
        DialogHelper.showAccountExceptionDialog(this.owner.getActivity());
    }

    @Override
    public void onResult(ArrayList arrayList) {
    }

    @Override
    public void onRefresh(ArrayList arrayList) {
        // With a single album there is nowhere to move the file to.
        if (arrayList.size() == 1) {
            SnackbarUtil.makeAlertSnackbar(this.owner.bootLayout, R.string.fl_no_album_move_remind, -1).show();
        } else {
            this.owner.showMoveDialog(arrayList);
        }
    }

    @Override
    public void onError(String code, String message) {
        SnackbarUtil.makeAlertSnackbar(this.owner.bootLayout, R.string.fl_move_fail_net_error, -1).show();
    }
}
