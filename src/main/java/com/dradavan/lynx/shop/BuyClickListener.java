/*
 * Click handler of the shop's buy button: it logs the click, checks the selection, then launches
 * the billing purchase flow for the selected SKU, or shows the not-supported dialog when billing
 * is not ready.
 */
package com.dradavan.lynx.shop;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.shop.purchase.BillingException;
import com.dradavan.lynx.util.AppPrefs;

class BuyClickListener implements View.OnClickListener {
    final SpaceShopActivity activity;

    BuyClickListener(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logBuyPurchase();
        // Only indexes 0 to 2 map into skuList; -1, meaning nothing selectable, ends here after
        // the click is logged.
        if (activity.selectedIndex < 0 || activity.selectedIndex > 2){
            return;
        }

        EventTracker.trackSpaceStorageSelect(activity.selectedIndex);

        // helperReady is set true by SetupFinishedListener after a successful setup, so before
        // that every click takes the unsupported branch.
        if (activity.billingHelper != null && activity.helperReady) {
            // completion is reported to activity.purchaseListener
            try {
                // 888 is the request code that onActivityResult later hands back to billingHelper;
                // the current user name is passed along with the SKU.
                activity.billingHelper.launchPurchaseFlow(activity, activity.skuList[activity.selectedIndex], 888,
                        activity.purchaseListener, AppPrefs.getInstance().getUserName());
            } catch (BillingException e) {
                e.printStackTrace();
            }
        } else {
            EventTracker.trackPurchaseFail(activity.selectedIndex, "Unsupported");
            EventLogger.logBuyPurchaseUnsupported();
            activity.showNotSupportedDialog();
        }
    }
}
