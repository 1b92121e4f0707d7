// Stand-in for Google Play's In-App Billing v3 service interface (IInAppBillingService.aidl, which
// apps copy from Play's SDK). There is no Play store here: asInterface hands out PlayBillingStandIn,
// which answers unpaid unless a test sets a purchase.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The generated AIDL Stub gives null for a null binder and wraps other binders in a Proxy,
         * but this stub returns the shared singleton for both.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj instanceof IInAppBillingService) {
                return (IInAppBillingService) obj;
            }
            // No Play store process to talk to: the stand-in answers in its place.
            return PlayBillingStandIn.getInstance();
        }
    }
}
