/*
 * Serves as both ProgressCallback and DownloadListener3 for a FileTransferHandler and relays every
 * callback to a DownloadProgressListener. reportResult passes a source to the reporter, and
 * reportProgress passes a folder path with a page count. Both pass this presenter as the callback.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.DownloadListener3;
import com.dradavan.lynx.download.FileTransferHandler;
import com.dradavan.lynx.download.ProgressCallback;
import com.dradavan.lynx.download.ProgressReporter;

public class DownloadPresenter implements ProgressCallback, DownloadListener3 {
    private DownloadProgressListener listener;
    private ProgressReporter reporter;

    public DownloadPresenter(DownloadProgressListener listener) {
        this.listener = listener;
        reporter = new FileTransferHandler();
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    public void reportResult(String source) {
        reporter.reportResult(source, this);
    }

    public void reportProgress(String folderPath, long totalPages) {
        reporter.reportProgress(folderPath, totalPages, this);
    }

    @Override
    public void onError(String title, String message) {
        listener.onError(title, message);
    }

    @Override
    public void onProgress(String title, String message, long duration) {
        // Arguments are passed by position, so the callback's title arrives as the listener's
        // message parameter and its message arrives as percent.
        listener.onProgress(title, message, duration);
    }

    @Override
    public void onDownloaded(String title, String message, long duration) {
        listener.onDownloaded(title, message, duration);
    }

    @Override
    public void onDone() {
        listener.onDone();
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }
}
