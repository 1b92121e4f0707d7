/*
 * When the purchase-success dialog closes, reloads the owned-purchase query so the new tier shows
 * as owned and the selection moves on.
 */
package com.dradavan.lynx.shop;

import android.content.DialogInterface;

class ShopDismissListener implements DialogInterface.OnDismissListener {
    final SpaceShopActivity activity;

    ShopDismissListener(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.purchaseQuery.load();
    }
}
