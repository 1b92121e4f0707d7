package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;

/**
 * Completion of the DownloadRequest that FileCopier.downloadFile runs. Success runs
 * verification, which sets state 2 on failure. Every other code, including cancel, sets state 1.
 */
class CopyCallback extends Listener<Object> {
    final FileCopier copier;
    final CopyListener listener;
    final CopyState state;
    final PhotoFile item;

    CopyCallback(FileCopier copier, PhotoFile item, CopyListener listener, CopyState state) {
        this.copier = copier;
        this.item = item;
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void onResult(Notifier<Object> notifier, Object target, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            copier.verifyFile(item, listener, state);
        } else {
            state.state = 1;
        }
    }
}
