// Stand-in for Google Play's billing service (In-App Billing v3). It answers UNPAID: billing is
// supported, nothing is owned, and a buy intent leads to a purchase flow that never completes.
// Only a test's own call (setPurchase) makes something owned; its signature is empty, so the app's
// signature check (made with the app's redacted public key) still rejects it.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayBillingStandIn extends IInAppBillingService.Stub {
    private static final PlayBillingStandIn INSTANCE = new PlayBillingStandIn();
    /** sku -> purchase JSON, set only by tests. */
    private static final Map<String, String> owned = new LinkedHashMap<String, String>();

    public static PlayBillingStandIn getInstance() {
        return INSTANCE;
    }

    /** Test use only: Play now reports this subscription as owned by the given payload. */
    public static synchronized String setPurchase(String sku, String developerPayload) {
        String token = "token-" + sku + "-" + System.nanoTime();
        String json = "{\"orderId\":\"GPA.standin-" + owned.size() + "\",\"packageName\":\"com.dradavan.lynx\","
                + "\"productId\":\"" + sku + "\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"developerPayload\":\"" + developerPayload + "\","
                + "\"purchaseToken\":\"" + token + "\",\"autoRenewing\":true}";
        owned.put(sku, json);
        return token;
    }

    /** Test use only: the result data Play would return to onActivityResult for an owned sku. */
    public static synchronized Intent purchaseResultData(String sku) {
        Intent data = new Intent();
        data.putExtra("RESPONSE_CODE", 0);
        data.putExtra("INAPP_PURCHASE_DATA", owned.get(sku));
        data.putExtra("INAPP_DATA_SIGNATURE", "");
        return data;
    }

    public static synchronized void clearPurchases() {
        owned.clear();
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        // This stub returns an empty DETAILS_LIST for any sku list, whereas Play returns a details
        // JSON for each product it knows.
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return b;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle b = new Bundle();
        if (owned.containsKey(sku)) {
            b.putInt("RESPONSE_CODE", 7); // ITEM_ALREADY_OWNED
            return b;
        }
        Context ctx = currentApplication();
        if (ctx == null) {
            b.putInt("RESPONSE_CODE", 6);
            return b;
        }
        // Leads to Play's purchase screen, which is not here: no result ever comes back.
        Intent intent = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        b.putInt("RESPONSE_CODE", 0);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        return b;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // continuationToken is ignored and no INAPP_CONTINUATION_TOKEN is ever set, so every owned
        // item comes in one answer, whereas Play may split a long list across calls.
        ArrayList<String> items = new ArrayList<String>(), data = new ArrayList<String>(), sigs = new ArrayList<String>();
        for (Map.Entry<String, String> e : owned.entrySet()) {
            if (!"subs".equals(type)) break; // the shop sells subscriptions only
            items.add(e.getKey());
            data.add(e.getValue());
            sigs.add("");
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", sigs);
        return b;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return 8; // ITEM_NOT_OWNED: subscriptions are not consumable
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
