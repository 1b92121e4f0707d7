/*
 * Wraps Play's In-App Billing v3 AIDL service. startSetup binds it and checks support,
 * launchPurchaseFlow starts a subscription purchase whose result comes back through
 * handleActivityResult, and queryInventoryAsync pages through owned purchases on a worker thread.
 * Every purchase JSON must pass an RSA check with the constructor's key before it is accepted. The
 * setupDone, disposed and asyncInProgress flags gate every operation, and only one async operation
 * may run at a time. The same class also resends purchases stored in AppPrefs to the server one
 * tier at a time through PurchaseNotifier, with noticeTier remembering which tier is in flight.
 */
package com.dradavan.lynx.shop.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.dradavan.lynx.auth.PurchaseNotifier;
import com.dradavan.lynx.util.AppPrefs;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Two roles share this class.
 * <ol>
 * <li>In-App Billing v3 helper (SpaceShopActivity, and billingClient below): binds Play's billing
 * service, launches the subscription purchase flow, reads owned purchases. Every purchase is
 * checked against the app's public key; one that fails the check is not accepted.</li>
 * <li>Restore manager (PurchaseQuery): re-sends purchases stored on this device to the server
 * (googlenotice), and once per user asks Play for subscriptions bought under this account.</li>
 * </ol>
 */
public class BillingHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * Helper-side codes are negative, so they never clash with Play's response codes, which
     * getResponseDesc maps from 0 to 8.
     */
    public static final int HELPER_REMOTE_EXCEPTION = -1001;
    public static final int HELPER_BAD_RESPONSE = -1002;
    public static final int HELPER_VERIFICATION_FAILED = -1003;
    public static final int HELPER_SEND_INTENT_FAILED = -1004;
    public static final int HELPER_USER_CANCELLED = -1005;
    public static final int HELPER_UNKNOWN_ERROR = -1008;
    public static final int HELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int HELPER_NOT_READY = -1011;

    static final String ITEM_TYPE_INAPP = "inapp";
    static final String ITEM_TYPE_SUBS = "subs";
    /** The same redacted key SpaceShopActivity hands in. */
    static final String PUBLIC_KEY = "BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER";

    // ---- role 1: In-App Billing v3 helper
    private Context context;
    /**
     * Base64 of the X.509-encoded RSA public key that verifyPurchase checks signatures against.
     */
    private String signatureBase64;
    private boolean debugLog;
    private boolean setupDone;
    private boolean disposed;
    private boolean subscriptionsSupported;
    /**
     * Set by startAsyncOperation and cleared by endAsyncOperation, handleActivityResult or the
     * inventory thread, so a purchase flow holds it until its activity result arrives.
     */
    private boolean asyncInProgress;
    private String asyncOperation = "";
    private IInAppBillingService service;
    private ServiceConnection serviceConn;
    /**
     * Matched in handleActivityResult, so results for other requests pass through untouched.
     */
    private int requestCode;
    /**
     * Always ITEM_TYPE_SUBS, as set by launchPurchaseFlow, and passed into the parsed purchase.
     */
    private String purchasingItemType;
    private OnPurchaseFinishedListener purchaseListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ---- role 2: restore manager
    final String tag = "BillingHelper";
    /**
     * Replaced on each checkGPPurchase call.
     */
    BillingHelper billingClient;
    final InventoryFinishedListener inventoryListener = new InventoryQueryListener(this);
    /** Tier (0 low, 1 middle, 2 high) whose stored purchase was last sent to the server. */
    private int noticeTier = -1;

    public BillingHelper(Context ctx, String base64PublicKey) {
        // Keeps only the application context, so the service binding is not tied to an activity.
        this.context = ctx.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    /** A restore manager (role 2). */
    BillingHelper(Context ctx) {
        this(ctx, PUBLIC_KEY);
    }

    public void enableDebugLogging(boolean enable) {
        this.debugLog = enable;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d(tag, msg);
        }
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        // Setup runs once per helper: a second call, or any call after dispose, reports
        // HELPER_NOT_READY at once.
        if (setupDone || disposed) {
            listener.onSetupFinished(new BillingResult(HELPER_NOT_READY, "Setup already done or helper disposed."));
            return;
        }
        logDebug("Starting in-app billing setup.");
        serviceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that lands after dispose is dropped without telling the listener.
                if (disposed) {
                    return;
                }
                service = IInAppBillingService.Stub.asInterface(binder);
                String packageName = context.getPackageName();
                try {
                    // Version 3 in-app support is required; subscription support is only recorded,
                    // and launchPurchaseFlow checks it later.
                    int response = service.isBillingSupported(3, packageName, ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onSetupFinished(new BillingResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                    subscriptionsSupported = service.isBillingSupported(3, packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
                    // setupDone becomes true only after both checks ran without a remote error,
                    // just before success is reported.
                    setupDone = true;
                } catch (RemoteException e) {
                    listener.onSetupFinished(new BillingResult(HELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                    return;
                }
                listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Limiting the intent to Play's package means the bind can reach only Play's billing
        // service.
        serviceIntent.setPackage("com.android.vending");
        boolean bound = false;
        try {
            bound = context.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            Log.w(tag, "bindService failed: " + e);
        }
        // When the bind fails, serviceConn is nulled so dispose does not try to unbind it; on
        // success, the result is reported later from onServiceConnected.
        if (!bound) {
            serviceConn = null;
            listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        setupDone = false;
        // Unbind errors are ignored so dispose always reaches the state reset; disposed stays true
        // for good, so this helper can't be set up again.
        if (serviceConn != null && context != null) {
            try {
                context.unbindService(serviceConn);
            } catch (RuntimeException e) {
            }
        }
        disposed = true;
        serviceConn = null;
        service = null;
        purchaseListener = null;
    }

    private void checkReady(String operation) throws BillingException {
        if (disposed) {
            // Disposal is checked first, so its message wins when both conditions hold.
            throw new BillingException(HELPER_NOT_READY, "Helper was disposed of; can't " + operation + ".");
        }
        if (!setupDone) {
            throw new BillingException(HELPER_NOT_READY, "Billing helper is not set up; can't " + operation + ".");
        }
    }

    private synchronized void startAsyncOperation(String operation) throws BillingException {
        if (asyncInProgress) {
            // Synchronized with endAsyncOperation, so only one caller can take the flag; a second
            // operation fails here instead of queueing.
            throw new BillingException(HELPER_NOT_READY, "Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    public synchronized void endAsyncOperation() throws BillingException {
        // After dispose this throws and leaves the flags as they are.
        if (disposed) {
            throw new BillingException(HELPER_NOT_READY, "Helper was disposed of.");
        }
        asyncOperation = "";
        asyncInProgress = false;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String developerPayload) throws BillingException {
        checkReady("launchPurchaseFlow");
        // Checked before the async flag is taken, so this failure leaves no operation in progress.
        if (!subscriptionsSupported) {
            listener.onPurchaseFinished(new BillingResult(HELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
            return;
        }
        startAsyncOperation("launchPurchaseFlow");
        try {
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_SUBS, developerPayload);
            int response = getResponseCode(buyIntentBundle);
            // Each early exit releases the async flag before telling the listener, so the listener
            // may start another operation.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                endAsyncOperation();
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            this.purchasingItemType = ITEM_TYPE_SUBS;
            // From here the async flag stays set until handleActivityResult releases it when the
            // purchase screen returns.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            endAsyncOperation();
            listener.onPurchaseFinished(new BillingResult(HELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            endAsyncOperation();
            listener.onPurchaseFinished(new BillingResult(HELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Hands the purchase screen's result to the purchase listener. Returns false when the result is
     * not the purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        // Cleared before any callback, so the same result can't be delivered twice. The flags are
        // reset directly rather than through endAsyncOperation, so this never throws.
        purchaseListener = null;
        asyncInProgress = false;
        asyncOperation = "";
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE extra counts as OK; see getResponseCode.
        int responseCode = getResponseCode(data.getExtras());
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                listener.onPurchaseFinished(new BillingResult(HELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            BillingPurchase purchase;
            try {
                // Parsed before verification so the failure message can name the sku.
                purchase = new BillingPurchase(purchasingItemType, purchaseData);
            } catch (JSONException e) {
                listener.onPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            if (!verifyPurchase(signatureBase64, purchaseData, dataSignature)) {
                // A purchase that fails verification is still handed over, but with
                // HELPER_VERIFICATION_FAILED, so it is not taken as a success.
                listener.onPurchaseFinished(new BillingResult(HELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
                return true;
            }
            listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK with a non-zero Play code passes that code on, e.g. 7 for an item already
            // owned.
            listener.onPurchaseFinished(new BillingResult(responseCode, "Problem purchashing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new BillingResult(HELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(HELPER_UNKNOWN_ERROR, "Unknown purchase response."), null);
        }
        return true;
    }

    /** Reads the owned purchases on a worker thread; the listener is told on the main thread. */
    public void queryInventoryAsync(final InventoryFinishedListener listener) throws BillingException {
        checkReady("queryInventory");
        startAsyncOperation("refresh inventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BillingInventory inventory = new BillingInventory();
                BillingResult result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                // In-app items are read first; subscriptions are read only when that succeeded and
                // setup found them supported.
                int response = queryPurchases(inventory, ITEM_TYPE_INAPP);
                if (response == BILLING_RESPONSE_RESULT_OK && subscriptionsSupported) {
                    response = queryPurchases(inventory, ITEM_TYPE_SUBS);
                }
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    result = new BillingResult(response, "Error refreshing inventory (querying owned items).");
                }
                // Flags are reset on the worker thread before the callback is posted, so the
                // listener can start a new operation.
                asyncInProgress = false;
                asyncOperation = "";
                final BillingResult finalResult = result;
                // After dispose no callback is posted, though the flags are still reset.
                if (!disposed) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onQueryInventoryFinished(finalResult, inventory);
                        }
                    });
                }
            }
        }).start();
    }

    private int queryPurchases(BillingInventory inventory, String itemType) {
        String continueToken = null;
        boolean verificationFailed = false;
        try {
            // Play returns owned items in pages; each page carries a continuation token except the
            // last, whose token is empty or missing.
            do {
                Bundle ownedItems = service.getPurchases(3, context.getPackageName(), itemType, continueToken);
                int response = getResponseCode(ownedItems);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    return response;
                }
                ArrayList<String> data = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                if (data == null || signatures == null) {
                    return HELPER_BAD_RESPONSE;
                }
                // data and signatures are parallel lists: entry i of one is signed by entry i of
                // the other.
                for (int i = 0; i < data.size(); i++) {
                    if (verifyPurchase(signatureBase64, data.get(i), signatures.get(i))) {
                        inventory.addPurchase(new BillingPurchase(itemType, data.get(i)));
                    } else {
                        Log.w(tag, "Purchase signature verification FAILED. Not adding item.");
                        // A bad entry is skipped but the loop goes on, so the inventory keeps the
                        // verified items while the return code reports the failure.
                        verificationFailed = true;
                    }
                }
                continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
            } while (!TextUtils.isEmpty(continueToken));
        } catch (RemoteException e) {
            return HELPER_REMOTE_EXCEPTION;
        } catch (JSONException e) {
            return HELPER_BAD_RESPONSE;
        }
        // queryInventoryAsync turns HELPER_VERIFICATION_FAILED into an error result even though
        // the inventory holds the items that passed.
        return verificationFailed ? HELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
    }

    private static int getResponseCode(Bundle b) {
        // A null bundle is treated like a missing code.
        Object o = b == null ? null : b.get("RESPONSE_CODE");
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK; // Play leaves it out when OK
        }
        // Integer and Long values both count; any other type yields HELPER_BAD_RESPONSE.
        return o instanceof Number ? ((Number) o).intValue() : HELPER_BAD_RESPONSE;
    }

    /** RSA/SHA1 check of Play's signature with the app's public key; any failure rejects. */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Empty data, key or signature rejects without touching the crypto APIs.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers the UTF-8 bytes of the purchase JSON exactly as Play sent it,
            // so the raw string is what must be checked.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    static String getResponseDesc(int code) {
        // 0 to 8 are Play's response codes and the negatives are the helper's own; anything else,
        // e.g. 9, gives "Unknown response: 9".
        switch (code) {
            case 0: return "OK";
            case 1: return "User Canceled";
            case 2: return "Service Unavailable";
            case 3: return "Billing Unavailable";
            case 4: return "Item unavailable";
            case 5: return "Developer Error";
            case 6: return "Error";
            case 7: return "Item Already Owned";
            case 8: return "Item not owned";
            case HELPER_REMOTE_EXCEPTION: return "Remote exception during initialization";
            case HELPER_BAD_RESPONSE: return "Bad response received";
            case HELPER_VERIFICATION_FAILED: return "Purchase signature verification failed";
            case HELPER_SEND_INTENT_FAILED: return "Send intent failed";
            case HELPER_USER_CANCELLED: return "User cancelled";
            case HELPER_UNKNOWN_ERROR: return "Unknown error";
            case HELPER_SUBSCRIPTIONS_NOT_AVAILABLE: return "Subscriptions not available";
            case HELPER_NOT_READY: return "Billing helper not ready";
            default: return "Unknown response: " + code;
        }
    }

    // ---------------------------------------------------------------- role 2: restore manager

    private static String getStored(AppPrefs prefs, String user, int tier) {
        // 0 maps to low, 1 to medium and every other value to high.
        return tier == 0 ? prefs.getLowSpacePurchase(user)
                : tier == 1 ? prefs.getMediumSpacePurchase(user) : prefs.getHighSpacePurchase(user);
    }

    /**
     * Sends the first purchase stored for the current user to the server; true when one was sent.
     * ShopCallbackAdapter answers with checkPurchase.
     */
    public boolean checkLocalPurchase() {
        AppPrefs prefs = AppPrefs.getInstance();
        String user = prefs.getUserName();
        // Tiers are scanned from low to high and only the first stored one is sent; the rest wait
        // for checkPurchase.
        for (int tier = 0; tier < 3; tier++) {
            String stored = getStored(prefs, user, tier);
            if (!TextUtils.isEmpty(stored)) {
                noticeTier = tier;
                // noticeTier is set before the send, so checkPurchase knows which preference to
                // clear when the reply comes.
                new PurchaseNotifier(new ShopCallbackAdapter(this)).load(stored);
                return true;
            }
        }
        // -1 tells checkPurchase there is nothing to clear.
        noticeTier = -1;
        return false;
    }

    /** The server took (or had already used) the purchase just sent: forget it, send the next. */
    public void checkPurchase() {
        AppPrefs prefs = AppPrefs.getInstance();
        String user = prefs.getUserName();
        if (noticeTier == 0) {
            prefs.setLowSpacePurchase(user, "");
        } else if (noticeTier == 1) {
            prefs.setMediumSpacePurchase(user, "");
        } else if (noticeTier == 2) {
            prefs.setHighSpacePurchase(user, "");
        }
        // Clearing then rescanning drains the tiers one by one. With medium and high stored,
        // medium is sent (tier 1), then high (tier 2); then the scan finds none and noticeTier
        // goes back to -1.
        checkLocalPurchase();
    }

    /** Asks Play for the owned subscriptions; InventoryQueryListener stores this account's ones. */
    public void checkGPPurchase(Context ctx) {
        // A fresh helper each time, so its setup and async state are kept apart from this
        // instance's.
        billingClient = new BillingHelper(ctx, PUBLIC_KEY);
        billingClient.startSetup(new SetupFinishedListener(this));
    }

    /** Play is asked only for a signed-in user. */
    public static boolean canCheckGPPurchase() {
        AppPrefs prefs = AppPrefs.getInstance();
        // Needs both the login flag and a non-empty user name, since stored purchases and
        // preferences are looked up by user name.
        return prefs.isLogin() && !TextUtils.isEmpty(prefs.getUserName());
    }
}
