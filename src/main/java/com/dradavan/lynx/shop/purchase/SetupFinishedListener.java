/*
 * Handles the end of billing setup: when setup succeeds and a billing client exists, it starts the
 * asynchronous inventory query with the helper's inventory listener; a failed setup is only
 * logged.
 */
package com.dradavan.lynx.shop.purchase;

import android.util.Log;

import com.dradavan.lynx.util.LogUtil;

class SetupFinishedListener implements OnSetupFinishedListener {
    final BillingHelper helper;

    SetupFinishedListener(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Log.d(this.helper.tag, "Setup finished.");
        if (result.isSuccess() && this.helper.billingClient != null) {
            Log.d(this.helper.tag, "Setup successful. Querying inventory.");

            try {
                this.helper.billingClient.queryInventoryAsync(this.helper.inventoryListener);
            } catch (BillingException e) {
                LogUtil.logDebug(this.helper.tag, "Error querying inventory. Another async operation in progress.");
            }
        }

    }
}
