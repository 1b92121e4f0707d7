/*
 * Receives the outcome of a shared-album detail lookup started from inputDialog. Success dismisses
 * the dialog and opens the album preview. Each failure only hides the dialog's progress and shows
 * a toast, so the dialog stays open and the code can be edited and sent again. An expired session
 * instead shows the account exception dialog.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.AlbumDetailListener;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.net.model.GalleryInfo;

class AlbumDetailCallback implements AlbumDetailListener {

    final AlbumMainActivity activity;

    AlbumDetailCallback(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailNetError() {
        if (activity.inputDialog != null) {
            activity.inputDialog.hideProgress();
        }
        AppUtil.showToast(activity, activity.getString(R.string.lynx_net_error));
    }

    @Override
    public void onDetailLoaded(GalleryInfo galleryInfo) {
        if (activity.inputDialog != null) {
            activity.inputDialog.dismiss();
        }
        activity.showPreviewSharedAlbum(galleryInfo);
    }

    @Override
    public void onDetailError(String failureCode, String reason) {
        if (activity.inputDialog != null) {
            activity.inputDialog.hideProgress();
        }
        AppUtil.showToast(activity, activity.getString(R.string.lynx_net_error));
    }

    @Override
    public void onDetailSessionExpired() {
        DialogHelper.showAccountExceptionDialog(activity);
    }

    /**
     * Unlike the network and error callbacks above, this one and the extract-code callbacks below
     * read inputDialog without a null check, so they expect the dialog to still exist when the
     * reply arrives.
     */
    @Override
    public void onDetailHidden() {
        activity.inputDialog.hideProgress();
    }

    @Override
    public void onExtractCodeNotFound() {
        activity.inputDialog.hideProgress();
        AppUtil.showToast(activity, activity.getString(R.string.extract_code_no_existent_error));
    }

    @Override
    public void onSpaceInsufficient() {
        activity.inputDialog.hideProgress();
        AppUtil.showToast(activity, activity.getString(R.string.query_shared_space_insufficient_error));
    }

    /**
     * Both expiry callbacks show the same expired-code message.
     */
    @Override
    public void onExtractCodeExpiredA() {
        activity.inputDialog.hideProgress();
        AppUtil.showToast(activity, activity.getString(R.string.extract_code_expired_error));
    }

    @Override
    public void onExtractCodeExpiredB() {
        activity.inputDialog.hideProgress();
        AppUtil.showToast(activity, activity.getString(R.string.extract_code_expired_error));
    }

}
