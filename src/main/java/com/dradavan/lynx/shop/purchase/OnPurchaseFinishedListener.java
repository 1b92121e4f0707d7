/*
 * Single callback; test result.isSuccess() before touching the purchase, which may be null.
 */
package com.dradavan.lynx.shop.purchase;

/**
 * Told when a purchase flow started by BillingHelper.launchPurchaseFlow ends; purchase is null on
 * failure.
 */
public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, BillingPurchase purchase);
}
