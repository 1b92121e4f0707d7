package com.dradavan.lynx.shop.purchase;

import com.dradavan.lynx.auth.PurchaseNoticeListener;

/**
 * Forwards purchase notices to the helper. Only onSuccess and onComplete call checkPurchase; every
 * other notice is ignored.
 */
class ShopCallbackAdapter implements PurchaseNoticeListener {
    final BillingHelper helper;

    ShopCallbackAdapter(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onMessage(String title, String message) {
    }

    @Override
    public void onSuccess() {
        this.helper.checkPurchase();
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onComplete() {
        this.helper.checkPurchase();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError() {
    }
}
