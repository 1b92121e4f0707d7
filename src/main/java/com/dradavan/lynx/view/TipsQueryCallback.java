/*
 * Fills the main screen's message view from the tips query. A server tip is shown as it is.
 * Without one, local reminders are tried in a fixed order and the view is hidden when none apply.
 * An account problem switches to the account exception dialog.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.auth.TipsQueryListener;
import com.dradavan.lynx.net.model.ResponseData;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.user.data.UserRepository;

class TipsQueryCallback implements TipsQueryListener {

    final AlbumMainActivity activity;

    TipsQueryCallback(AlbumMainActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request (onDone) and an error are ignored, so the message view keeps whatever it last showed.
     */
    @Override
    public void onDone() {
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
    }

    @Override
    public void onResult(ResponseData info) {
        if (info != null) {
            LogUtil.logWarning("sample", "onQueryTipsSuccess () info = " + info.getName() +
                    " content = " + info.getValue() + "Url" + info.getDescription() + "button  =" + info.getItems().size());
            activity.messageView.showTip(info, activity);
            activity.messageView.setVisibility(View.VISIBLE);
        } else {
            // No tip from the server: fall back to the local reminders
            if (UserRepository.getInstance().getStorageUsed() > 0L &&
                    AppPrefs.getInstance().isRemindShare(AppPrefs.getInstance().getUserName())) {
                // The share reminder takes priority when storage is in use and its flag is on for
                // the current user; with 0 bytes used, the random-PIN reminder is checked next.
                activity.messageView.showTip(AppUtil.createShareHelpTip(), activity);
                activity.messageView.setVisibility(View.VISIBLE);
            } else if (AppPrefs.getInstance().isRemindRandomPinSetting(AppPrefs.getInstance().getUserName())) {
                activity.messageView.showTip(AppUtil.createRandomPinTip(), activity);
                activity.messageView.setVisibility(View.VISIBLE);
            } else {
                // With neither reminder enabled the view is hidden, so a tip shown earlier
                // disappears.
                activity.messageView.setVisibility(View.GONE);
            }
            LogUtil.logWarning("sample", "onQueryTipsSuccess no message");
        }
    }

    @Override
    public void onCancel() {
        // pendingDialog is cleared so that a later album reload does not scroll to the end of the
        // list.
        activity.pendingDialog = false;
        DialogHelper.showAccountExceptionDialog(activity);
    }

}
