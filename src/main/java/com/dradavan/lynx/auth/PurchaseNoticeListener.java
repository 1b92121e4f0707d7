/*
 * Receives the outcomes of a PurchaseNotifier load: start, error, failure, retry, completion and
 * cancel.
 */
package com.dradavan.lynx.auth;

public interface PurchaseNoticeListener {
    void onError(String title, String message);

    void onStart();

    void onFailed();

    void onDone();

    void onRetry();

    void onCancel();
}
