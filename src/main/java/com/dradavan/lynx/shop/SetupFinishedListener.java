/*
 * Completes the billing setup started in SpaceShopActivity.onCreate. On success it marks the
 * helper ready, which lets BuyClickListener launch purchases, and registers a PurchaseReceiver for
 * purchase-update broadcasts that onDestroy unregisters.
 */
package com.dradavan.lynx.shop;

import android.content.IntentFilter;
import android.util.Log;

import com.dradavan.lynx.shop.purchase.BillingResult;
import com.dradavan.lynx.shop.purchase.OnSetupFinishedListener;
import com.dradavan.lynx.shop.purchase.PurchaseReceiver;
import com.dradavan.lynx.util.LogUtil;

class SetupFinishedListener implements OnSetupFinishedListener {
    final SpaceShopActivity activity;
    SetupFinishedListener(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Log.d("SpaceShop", "Setup finished.");

        // On failure helperReady stays false, so buy clicks show the not-supported dialog.
        if (!result.isSuccess()) {
            // there was a problem.
            LogUtil.logMessage("Problem setting up in-app billing: " + result);
            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if (activity.billingHelper == null){
            return;
        }

        activity.helperReady = true;
        // The receiver is registered only here, so purchaseReceiver stays null when setup fails
        // and onDestroy skips unregistering.
        activity.purchaseReceiver = new PurchaseReceiver(activity);
        IntentFilter purchaseReceiverIntentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        activity.registerReceiver(activity.purchaseReceiver, purchaseReceiverIntentFilter);

    }
}
