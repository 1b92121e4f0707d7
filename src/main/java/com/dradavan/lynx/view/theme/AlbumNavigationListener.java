/*
 * Routes the user when the calculator screen's callback proceeds: a deep-link share code or a set
 * PIN flag marks the PIN as real, opens the album in a new task and finishes the calculator;
 * otherwise it only raises the static flag and finishes.
 */
package com.dradavan.lynx.view.theme;

import android.content.Intent;
import android.text.TextUtils;

import com.dradavan.lynx.callback.ActionCallback;
import com.dradavan.lynx.download.DownloadManager;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.view.AlbumMainActivity;
import com.dradavan.lynx.view.BaseLockActivity;

class AlbumNavigationListener implements ActionCallback {

    final CalculatorThemeActivity activity;

    AlbumNavigationListener(CalculatorThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProceed() {
        // The share code is checked first, and only this branch cancels all downloads.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getShareCodeFromDeepLink())) {
            DownloadManager.INSTANCE.cancelAll();
            AppPrefs.getInstance().setRealPin(AppPrefs.getInstance().getUserName(), true);
            Intent intent = new Intent(activity, AlbumMainActivity.class);
            // The new, cleared task leaves no calculator screen behind for Back to return to.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else if(BaseLockActivity.pinRequired) {
            AppPrefs.getInstance().setRealPin(AppPrefs.getInstance().getUserName(), true);
            Intent intent = new Intent(activity, AlbumMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // A later call then takes the album branch.
            BaseLockActivity.pinRequired = true;
            activity.finish();
        }

    }

    @Override
    public void onDismiss() {

    }
}
