/*
 * Single callback; check the BillingResult before relying on the inventory passed with it.
 */
package com.dradavan.lynx.shop.purchase;

/**
 * Told on the main thread when BillingHelper.queryInventoryAsync has read the owned purchases.
 */
public interface InventoryFinishedListener {
    void onQueryInventoryFinished(BillingResult result, BillingInventory inventory);
}
