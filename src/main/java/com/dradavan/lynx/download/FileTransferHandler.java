/*
 * Submits two kinds of share requests through RequestDispatcher. The UpdateShareRequest from
 * reportProgress answers through InfoListener, which calls its listener directly. The ShareRequest
 * from reportResult answers through TransferListener2, which calls postProgress once BaseHandler's
 * handleResponse passes.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.request.ShareRequest;
import com.dradavan.lynx.request.UpdateShareRequest;
import com.dradavan.lynx.util.AppConfig;

public class FileTransferHandler extends BaseHandler implements ProgressReporter {

    /**
     * {@inheritDoc}
     */
    @Override
    public void reportProgress(String token, long size, DownloadListener3 listener) {
        RequestDispatcher.submit(new UpdateShareRequest(token, size, new InfoListener(this, listener)));
    }

    /**
     * The token, message and tip arguments become onProgress's path, name and size, in that order.
     */
    final void postProgress(String token, String message, long tip, ProgressCallback callback) {
        AppConfig.getMainHandler().post(new ProgressRunnable(this, callback, token, message, tip));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reportResult(String path, ProgressCallback callback) {
        RequestDispatcher.submit(new ShareRequest(path, new TransferListener2(this, callback)));
    }
}
