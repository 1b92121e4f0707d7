/*
 * When the purchase-failure dialog closes, reloads the owned-purchase query so the goods rows and
 * buy button follow the server's current state.
 */
package com.dradavan.lynx.shop;

import android.content.DialogInterface;

class PurchaseFailDismissListener implements DialogInterface.OnDismissListener {
    final SpaceShopActivity activity;

    PurchaseFailDismissListener(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.purchaseQuery.load();
    }
}
