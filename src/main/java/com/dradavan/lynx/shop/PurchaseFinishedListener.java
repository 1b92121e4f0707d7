/*
 * Receives the billing result of the purchase flow started by BuyClickListener. On success it
 * stores the purchase token under the current user for the matching tier, then asks the server
 * through purchaseNotifier to grant the space and shows a waiting dialog; PurchaseNoticeHandler
 * handles the answer. Failures are tracked and logged by response code.
 */
package com.dradavan.lynx.shop;

import android.util.Log;

import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.shop.purchase.BillingPurchase;
import com.dradavan.lynx.shop.purchase.BillingResult;
import com.dradavan.lynx.shop.purchase.OnPurchaseFinishedListener;
import com.dradavan.lynx.util.AppPrefs;

class PurchaseFinishedListener implements OnPurchaseFinishedListener {
    final SpaceShopActivity activity;

    PurchaseFinishedListener(SpaceShopActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPurchaseFinished(BillingResult result, BillingPurchase purchase) {
        Log.d("SpaceShop", "Purchase finished: " + result + ", purchase: " + purchase);
        // if we were disposed of in the meantime, quit.
        if (activity.billingHelper == null){
            return;
        }
        if (result.isSuccess()) {
            EventTracker.trackPurchaseSuccess(activity.selectedIndex);

            String userName = AppPrefs.getInstance().getUserName();
            // Kept on the activity so PurchaseNoticeHandler can resend the same token on retry.
            activity.purchaseToken = purchase.getToken();

            // Maps the SKU to a size: "subs_lynx_monthly_200gb" gives "200GB". purchasedSize later
            // picks the stored token onResume2 clears and fills the success message. An unknown
            // SKU leaves purchasedSize unchanged but still sends the notice.
            if (purchase.getSku().equals(SpaceShopActivity.SKU_50GB)) {
                activity.purchasedSize = "50GB";
                AppPrefs.getInstance().setLowSpacePurchase(userName, activity.purchaseToken);
            } else if (purchase.getSku().equals("subs_lynx_monthly_200gb")) {
                activity.purchasedSize = "200GB";
                AppPrefs.getInstance().setMediumSpacePurchase(userName, activity.purchaseToken);
            } else if (purchase.getSku().equals(SpaceShopActivity.SKU_1000GB)) {
                activity.purchasedSize = "1000GB";
                AppPrefs.getInstance().setHighSpacePurchase(userName, activity.purchaseToken);
            }

            activity.purchaseNotifier.load(activity.purchaseToken);
            // Reset before each notice so PurchaseNoticeHandler allows exactly one resend for this
            // purchase.
            activity.noticeRetried = false;
            activity.showWaitingDialog();

            Log.d("SpaceShop", "Purchase successful.");
        } else {
            // Response codes 1 and 7 get their own tracking labels; any other code is tracked with
            // the result message.
            switch (result.getResponse()) {
                case 1:
                    //BILLING_RESPONSE_RESULT_USER_CANCELED
                    EventTracker.trackPurchaseFail(activity.selectedIndex, "Cancel");
                    Log.d("SpaceShop", "Purchase BILLING_RESPONSE_RESULT_USER_CANCELED.");
                    break;
                case 7:
                    //BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED
                    EventTracker.trackPurchaseFail(activity.selectedIndex, "Purchased");
                    Log.d("SpaceShop", "Purchase BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED.");
                    break;
                default:
                    EventTracker.trackPurchaseFail(activity.selectedIndex, "Error: " + result.getMessage());
                    Log.d("SpaceShop", result.getMessage());
                    break;
            }
        }
    }
}
