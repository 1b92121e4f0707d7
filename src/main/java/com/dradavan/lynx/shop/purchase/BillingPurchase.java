/*
 * Parses Play's purchase JSON once, at construction, and keeps the raw string next to the SKU,
 * developer payload and token read from it, so the exact original text stays available through
 * getPurchaseData.
 */
package com.dradavan.lynx.shop.purchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as Play reports it: the original purchase JSON and what the shop reads from it.
 */
public class BillingPurchase {
    private final String itemType;
    private final String purchaseData;
    private final String sku;
    private final String developerPayload;
    private final String token;

    public BillingPurchase(String itemType, String purchaseData) throws JSONException {
        this.itemType = itemType;
        this.purchaseData = purchaseData;
        // Throws JSONException if purchaseData is not a JSON object, so a purchase that can't be
        // parsed is never built.
        JSONObject o = new JSONObject(purchaseData);
        // optString gives an empty string, not null, when the key is missing.
        this.sku = o.optString("productId");
        this.developerPayload = o.optString("developerPayload");
        // Reads "token" and falls back to "purchaseToken"; if neither is present, the token is
        // empty.
        this.token = o.optString("token", o.optString("purchaseToken"));
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + purchaseData;
    }
}
