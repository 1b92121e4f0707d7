/*
 * Creates a BillingHelper from the application context and posts a LocalPurchaseChecker to the
 * main looper to run the restore, so bind returns at once.
 */
package com.dradavan.lynx.shop.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Background purchase restore, bound to the home screen: re-sends purchases stored on this device
 * to the server (googlenotice), and once per user asks Play for subscriptions bought by this
 * account.
 */
public class PurchaseQuery {
    private BillingHelper helper;

    public void bind(Activity activity) {
        helper = new BillingHelper(activity.getApplicationContext());
        // The application context stops the posted task from holding on to the activity after the
        // activity closes.
        new Handler(Looper.getMainLooper()).post(new LocalPurchaseChecker(helper, activity.getApplicationContext()));
    }
}
