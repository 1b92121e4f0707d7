/*
 * Single callback that carries only the setup BillingResult.
 */
package com.dradavan.lynx.shop.purchase;

/**
 * Told when BillingHelper.startSetup has connected to the billing service, or failed to.
 */
public interface OnSetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
