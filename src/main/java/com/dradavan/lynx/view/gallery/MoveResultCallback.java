/*
 * Receives the outcome of moving the current item to another album. Success removes the item from
 * the adapter and from the activity list, then shows a success snackbar. updateProgress shows the
 * moving dialog; the other callbacks show a failure snackbar or, in hideLoading, the account
 * exception dialog.
 */
package com.dradavan.lynx.view.gallery;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.ContentView;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.view.FileListActivity;
import com.dradavan.lynx.view.SnackbarUtil;

class MoveResultCallback implements ContentView {
    final GalleryFragment owner;

    MoveResultCallback(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void showContent() {
        this.owner.dismissDialogs();
        // Same removal steps as DeleteCallback.showContent. currentPosition must still name the
        // moved item.
        this.owner.adapter.getItems().remove(GalleryFragment.currentPosition);
        this.owner.adapter.notifyDataSetChanged();
        this.owner.updateTitle(GalleryFragment.currentPosition);
        ((FileListActivity) this.owner.getActivity()).removeItemAt(GalleryFragment.currentPosition);
        // An empty list sends the gallery back before the success snackbar is shown.
        if (this.owner.adapter.getItems().size() == 0) {
            this.owner.adapter.goBack();
        }
        SnackbarUtil.makeSnackbar(this.owner.bootLayout, R.string.fl_move_success, -1).show();
    }

    @Override
    public void showMessage(String url, String msg) {
        // showMessage and showLoading both show the network-failure text; neither calls
        // dismissDialogs.
        SnackbarUtil.makeSnackbar(this.owner.bootLayout, this.owner.getString(R.string.fl_move_fail_net_error), -1).show();
    }

    @Override
    public void showLoading() {
        SnackbarUtil.makeSnackbar(this.owner.bootLayout, this.owner.getString(R.string.fl_move_fail_net_error), -1).show();
    }

    @Override
    public void updateProgress(int total) {
        // showContent closes this loading dialog through dismissDialogs.
        this.owner.showLoading(this.owner.getString(R.string.fl_moving));
    }

    @Override
    public void hideLoading() {
        DialogHelper.showAccountExceptionDialog(this.owner.getActivity());
    }
}
