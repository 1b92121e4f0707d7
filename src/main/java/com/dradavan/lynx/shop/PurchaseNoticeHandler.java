/*
 * Handles the server's answer to the purchase notice sent by PurchaseFinishedListener. Every
 * outcome closes the waiting dialog and shows a dialog, except that onError and onRetry first
 * resend the same token once, guarded by noticeRetried. onStart and onFailed also call onResume2,
 * clearing the stored token for the purchased tier, while the other failure paths keep it.
 */
package com.dradavan.lynx.shop;

import android.text.TextUtils;

import com.dradavan.lynx.auth.PurchaseNoticeListener;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.util.DialogHelper;

class PurchaseNoticeHandler implements PurchaseNoticeListener {
    final SpaceShopActivity activity;
    PurchaseNoticeHandler(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LogUtil.logWarning("SpaceShop", "notice purchase success, give space !");

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        // Clears the locally stored token for purchasedSize before the success dialog appears.
        activity.onResume2();

        activity.showPurchaseSuccessDialog();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // A resend needs a non-empty token and a non-null purchaseQuery. After one resend
        // noticeRetried is true, so a second error falls through to the failure dialog.
        if (!activity.noticeRetried && activity.purchaseQuery != null && !TextUtils.isEmpty(activity.purchaseToken)) {
            LogUtil.logWarning("SpaceShop", "First notice purchase fail, notice again!");
            activity.purchaseNotifier.load(activity.purchaseToken);
            activity.noticeRetried = true;
        } else {
            LogUtil.logWarning("SpaceShop", "Second notice purchase fail,Over!");

            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }

            activity.showPurchaseFailDialog();
        }
    }

    @Override
    public void onRetry() {
        // Same one-resend rule as onError: the first call resends, the second shows the failure
        // dialog.
        if (!activity.noticeRetried && activity.purchaseQuery != null && !TextUtils.isEmpty(activity.purchaseToken)){
            LogUtil.logWarning("SpaceShop", "First notice purchase success,but purchase not exit , notice again!");

            activity.purchaseNotifier.load(activity.purchaseToken);

            activity.noticeRetried = true;
        } else {
            LogUtil.logWarning("SpaceShop", "Second notice purchase success,but purchase not exit,Over!");


            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }

            activity.showPurchaseFailDialog();
        }
    }

    @Override
    public void onFailed() {
        LogUtil.logWarning("SpaceShop", "notice purchase success, purchase has been used!!");

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        // The stored token is cleared here too, before the failure dialog.
        activity.onResume2();

        activity.showPurchaseFailDialog();
    }

    @Override
    public void onDone() {
        LogUtil.logWarning("SpaceShop", "notice purchase fail, NetworkError");

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        // No resend on this path, and the stored token is kept.
        activity.showPurchaseFailDialog();
    }

    @Override
    public void onCancel() {
        LogUtil.logWarning("SpaceShop", "notice purchase fail, TokenError");

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        // Shows the account exception dialog instead of the purchase-failure dialog.
        DialogHelper.showAccountExceptionDialog(activity);
    }
}
