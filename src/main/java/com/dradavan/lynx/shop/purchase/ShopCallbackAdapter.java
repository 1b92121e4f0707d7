package com.dradavan.lynx.shop.purchase;

import com.dradavan.lynx.auth.PurchaseNoticeListener;

/**
 * Forwards purchase notices to the helper. Only success (onStart) and already-used (onFailed) call
 * checkPurchase; every other notice is ignored.
 */
class ShopCallbackAdapter implements PurchaseNoticeListener {
    final BillingHelper helper;

    ShopCallbackAdapter(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onError(String title, String message) {
    }

    @Override
    public void onStart() {
        this.helper.checkPurchase();
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onFailed() {
        this.helper.checkPurchase();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDone() {
    }
}
