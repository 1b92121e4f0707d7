/*
 * Keyed store of owned purchases, filled only by classes in this package and read by callers
 * either by SKU or as a copied list.
 */
package com.dradavan.lynx.shop.purchase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The purchases Play reports as owned, by SKU.
 */
public class BillingInventory {
    private final Map<String, BillingPurchase> purchases = new LinkedHashMap<String, BillingPurchase>();

    public BillingPurchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public List<BillingPurchase> getAllPurchases() {
        // Returns a new list each call, so changes to it never reach the map.
        return new ArrayList<BillingPurchase>(purchases.values());
    }

    void addPurchase(BillingPurchase purchase) {
        // A later purchase with the same SKU replaces the earlier one but keeps its original place
        // in iteration order.
        purchases.put(purchase.getSku(), purchase);
    }
}
