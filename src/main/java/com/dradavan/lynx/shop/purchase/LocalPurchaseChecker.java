/*
 * Runs the local purchase check first and falls back to a store inventory query only when all
 * three hold: the local check returns false, the current user has not yet been checked against the
 * store, and BillingHelper.canCheckGPPurchase allows it.
 */
package com.dradavan.lynx.shop.purchase;

import android.content.Context;

import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.LogUtil;

class LocalPurchaseChecker implements Runnable {
    final BillingHelper helper;
    final Context context;

    LocalPurchaseChecker(BillingHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void run() {
        LogUtil.logWarning(this.helper.tag, "checkLocalPurchase() START!");
        if (!this.helper.checkLocalPurchase()) {
            AppPrefs prefs = AppPrefs.getInstance();
            // Both conditions must hold; once isCheckGp is set for the user, later runs end at the
            // log line below.
            if (!prefs.isCheckGp(prefs.getUserName()) && BillingHelper.canCheckGPPurchase()) {
                this.helper.checkGPPurchase(this.context);
                LogUtil.logWarning(this.helper.tag, "checkGPPurchase() because never check GP SUCCESS!");
            } else {
                LogUtil.logWarning(this.helper.tag, "check Over !");
            }

        }
    }
}
