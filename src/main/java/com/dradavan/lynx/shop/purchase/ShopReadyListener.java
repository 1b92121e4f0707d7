/*
 * Single callback with no arguments; it signals that something changed, not what changed.
 */
package com.dradavan.lynx.shop.purchase;

/**
 * Told by PurchaseReceiver when Play reports that the purchases changed.
 */
public interface ShopReadyListener {
    void onShopReady();
}
