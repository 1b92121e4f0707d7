/*
 * Handles the result of an inventory query. On success it ends the billing client's async
 * operation, then looks up three SKUs. For each purchase whose developer payload equals the
 * current AppPrefs user name, it stores the purchase data in AppPrefs under that user. It then
 * marks the store as checked for this user, and if at least one purchase was stored it asks the
 * helper to re-run its local purchase check. It reads the helper's tag and billingClient fields
 * directly.
 */
package com.dradavan.lynx.shop.purchase;

import android.util.Log;

import com.dradavan.lynx.shop.SpaceShopActivity;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.LogUtil;

import java.util.List;

class InventoryQueryListener implements InventoryFinishedListener {
    /**
     * Shared helper that supplies the log tag and the billing client this callback ends the async
     * operation on.
     */
    final BillingHelper helper;

    InventoryQueryListener(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, BillingInventory inventory) {
        Log.d(this.helper.tag, "Query inventory finished: " + result);
        // With no billing client, the result is dropped after the first log line and no prefs
        // change.
        if (this.helper.billingClient != null) {
            if (result.isFailure()) {
                LogUtil.logWarning(this.helper.tag, "Failed to query inventory: " + result);
            } else {
                // Only a successful result reaches the purchase checks, so inventory is read only
                // inside this branch.
                if (result.isSuccess()) {
                    if (this.helper.billingClient != null) {
                        try {
                            // Ends the async operation before reading inventory; a
                            // BillingException here is printed and processing continues.
                            this.helper.billingClient.endAsyncOperation();
                        } catch (BillingException e) {
                            e.printStackTrace();
                        }
                    }

                    List purchases = inventory.getAllPurchases();
                    // Set when any of the three SKUs matches the user, and decides whether
                    // checkLocalPurchase runs afterwards.
                    boolean hasPurchase = false;
                    AppPrefs prefs = AppPrefs.getInstance();
                    String userName = prefs.getUserName();
                    LogUtil.logWarning(this.helper.tag, "purchases size : " + purchases.size());
                    BillingPurchase purchase = inventory.getPurchase(SpaceShopActivity.SKU_50GB);
                    // A purchase counts only when its developer payload equals the user name;
                    // purchases with any other payload are not recorded for this user.
                    if (purchase != null && purchase.getDeveloperPayload().equals(userName)) {
                        hasPurchase = true;
                        Log.d(this.helper.tag, "checkGPPurchase() lowPurchase has been buyed , so add to LocalPurchase. payload = " + purchase.getDeveloperPayload());
                        prefs.setLowSpacePurchase(userName, purchase.getPurchaseData());
                    }

                    BillingPurchase middlePurchase = inventory.getPurchase("subs_lynx_monthly_200gb");
                    if (middlePurchase != null && middlePurchase.getDeveloperPayload().equals(userName)) {
                        hasPurchase = true;
                        Log.d(this.helper.tag, "checkGPPurchase() middlePurchase has been buyed , so add to LocalPurchase.+ payload = " + middlePurchase.getDeveloperPayload());
                        prefs.setMediumSpacePurchase(userName, middlePurchase.getPurchaseData());
                    }

                    purchase = inventory.getPurchase(SpaceShopActivity.SKU_1000GB);
                    if (purchase != null && purchase.getDeveloperPayload().equals(userName)) {
                        hasPurchase = true;
                        Log.d(this.helper.tag, "checkGPPurchase() highPurchase has been buyed , so add to LocalPurchase. + payload  = " + purchase.getDeveloperPayload());
                        prefs.setHighSpacePurchase(userName, purchase.getPurchaseData());
                    }

                    // Set whether or not anything matched, so LocalPurchaseChecker's isCheckGp
                    // test stops later store queries for this user.
                    prefs.setCheckGp(userName, true);
                    if (hasPurchase) {
                        Log.d(this.helper.tag, "checkGPPurchase() over  has purchase add local , so checkLocalPurchase again.");
                        // Re-runs the local check so the purchase data just saved is taken into
                        // account.
                        this.helper.checkLocalPurchase();
                    } else {
                        Log.d(this.helper.tag, "checkGPPurchase() over  has no purchase !");
                    }
                }

                Log.d(this.helper.tag, "Query inventory was successful.");
            }
        }

    }
}
