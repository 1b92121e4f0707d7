/*
 * Receives the list PurchaseQuery loads, plus error and completion signals.
 */
package com.dradavan.lynx.auth;

import java.util.ArrayList;

public interface PurchaseQueryListener {
    void onError(String title, String message);

    void onResult(ArrayList events);

    void onDone();

    void onCancel();
}
