/*
 * Callbacks that ShareCodePresenter.ViewAdapter invokes, one per outcome of the share and
 * updateshare requests.
 */
package com.dradavan.lynx.auth;

/**
 * The share-code screen as ShareCodePresenter reports to it. url comes first and the share code
 * second; remainMillis is the code's remaining validity.
 */
public interface ShareCodeView {
    /** No reply from the server. */
    void onNetworkError();

    /** Session invalid (status 999). */
    void onStoragePermissionDenied();

    /** Renewing the code's validity failed. */
    void showLoading();

    /**
     * title and text are passed through unchanged from DownloadPresenter's onError.
     */
    void onGenerateFailed(String title, String text);

    void onCodeGenerated(String url, String code, long remainMillis);

    void onCodeRenewed(String url, String code, long remainMillis);
}
