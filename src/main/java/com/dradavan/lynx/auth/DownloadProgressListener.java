/*
 * Receives download events, where onProgress and onDownloaded carry two text values and a duration
 * in the order DownloadPresenter passes them.
 */
package com.dradavan.lynx.auth;

public interface DownloadProgressListener {
    void onStart();

    void onProgress(String message, String percent, long duration);

    void onError(String title, String message);

    void onDownloaded(String title, String message, long duration);

    void onDone();

    void onCancel();
}
