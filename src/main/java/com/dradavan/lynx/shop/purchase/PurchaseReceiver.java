/*
 * Forwards every broadcast it receives to the ShopReadyListener given at construction, without
 * reading the intent's contents.
 */
package com.dradavan.lynx.shop.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the shop for com.android.vending.billing.PURCHASES_UPDATED while it is open; tells
 * the shop (a ShopReadyListener) that Play's purchases changed.
 */
public class PurchaseReceiver extends BroadcastReceiver {
    private final ShopReadyListener listener;

    public PurchaseReceiver(ShopReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onShopReady();
    }
}
