package com.dradavan.lynx.shop.purchase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the shop for com.android.vending.billing.PURCHASES_UPDATED while it is open; tells
 * the shop (a ShopReadyListener) that Play's purchases changed.
 */
public class PurchaseReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";
    private final Activity activity;

    public PurchaseReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity instanceof ShopReadyListener) {
            ((ShopReadyListener) activity).onShopReady();
        }
    }
}
