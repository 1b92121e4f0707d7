/*
 * Handles the file-info reply in the transfer chain that DownloadManager2 drives, between
 * InfoCallback's quota check and the UploadRequest.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.FileInfoResponse;

class DataCallback extends Listener<FileInfoResponse> {
    final DownloadManager2 manager;
    final PhotoFile item;

    DataCallback(DownloadManager2 manager, PhotoFile item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void onResult(Notifier<FileInfoResponse> notifier, FileInfoResponse target, Result result) {
        handleInfo(notifier, target, result);
    }

    public void handleInfo(Notifier<FileInfoResponse> notifier, FileInfoResponse response, Result result) {
        // A transport failure or a nonzero status code puts the manager in its timed error state.
        if (result.getCode() != ResultCode.SUCCESS || response.getStatus().getCode() != 0) {
            manager.enterErrorState();
        } else if (manager.canDownload(item)) {
            // The server's reported upload size becomes the request's starting amount.
            manager.startDataRequest(item, response.getUploadSize());
        }
    }
}
