/*
 * Receives the outcome of deleting the current gallery item. On success it removes the item at the
 * static currentPosition from the adapter, refreshes the title and the hosting FileListActivity's
 * list, and goes back once nothing is left. On failure it closes the dialogs and shows an alert
 * snackbar.
 */
package com.dradavan.lynx.view.gallery;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.PlayerView;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.view.FileListActivity;
import com.dradavan.lynx.view.SnackbarUtil;

class DeleteCallback implements PlayerView {
    final GalleryFragment owner;

    DeleteCallback(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void showContent() {
        this.owner.dismissDialogs();
        SnackbarUtil.makeSnackbar(this.owner.bootLayout, this.owner.getString(R.string.fl_delete_success, new Object[]{Integer.valueOf(1)}), -1).show();
        // The adapter list, the title and the activity list are all updated with the same index,
        // so currentPosition must not change between these steps.
        this.owner.adapter.getItems().remove(GalleryFragment.currentPosition);
        this.owner.adapter.notifyDataSetChanged();
        // After the removal the same index names the next item, or is one past the end when the
        // last item was deleted.
        this.owner.updateTitle(GalleryFragment.currentPosition);
        ((FileListActivity) this.owner.getActivity()).removeItemAt(GalleryFragment.currentPosition);
        // With no items left there is nothing to show, so the gallery goes back.
        if (this.owner.adapter.getItems().size() == 0) {
            this.owner.adapter.goBack();
        }
    }

    @Override
    public void showMessage(String url, String msg) {
        this.owner.dismissDialogs();
        SnackbarUtil.makeAlertSnackbar(this.owner.bootLayout, this.owner.getString(R.string.fl_delete_fail), -1).show();
    }

    @Override
    public void hideProgress() {
        this.owner.dismissDialogs();
        SnackbarUtil.makeAlertSnackbar(this.owner.bootLayout, this.owner.getString(R.string.fl_delete_fail), -1).show();
    }

    @Override
    public void updateProgress(int total) {
        // showContent, showMessage and hideProgress close this loading dialog through dismissDialogs.
        this.owner.showLoading(this.owner.getString(R.string.fl_deleting));
    }

    @Override
    public void onRetry() {
        // onRetry opens the account exception dialog rather than repeating the delete.
        DialogHelper.showAccountExceptionDialog(this.owner.getActivity());
    }
}
