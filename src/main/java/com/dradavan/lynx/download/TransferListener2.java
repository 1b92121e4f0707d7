/*
 * Receives the ShareRequest result for FileTransferHandler.reportResult. BaseHandler's
 * handleResponse posts the cancel, error and done outcomes. Only when it returns true are the
 * result's url, file name and file size posted through postProgress, as onProgress's path, name
 * and size.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.FileResult;

class TransferListener2 extends Listener {
    /**
     * The enclosing handler.
     */
    final FileTransferHandler owner;

    /**
     * The enclosing callback.
     */
    final ProgressCallback callback;

    TransferListener2(FileTransferHandler owner, ProgressCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleResult(Notifier notifier, FileResult fileResult, Result result) {
        if (owner.handleResponse(fileResult, result, callback)) {
            owner.postProgress(fileResult.getUrl(), fileResult.getFileName(), fileResult.getFileSize(), callback);
        }
    }

    @Override
    public void onResult(Notifier notifier, Object fileResult, Result result) {
        handleResult(notifier, (FileResult) fileResult, result);
    }
}
