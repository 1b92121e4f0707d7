/*
 * Handles a background download that LoadRunnable starts for an original file that is missing.
 * When it completes, it clears the item's video cache and posts message 3, the same one
 * LoadRunnable sends for a file that is already present. Progress and network waits are ignored,
 * and cancel, error and failure are only logged, so no display message is sent in those cases.
 */
package com.dradavan.lynx.view.gallery;

import android.os.Message;

import com.dradavan.lynx.download.DownloadListener;
import com.dradavan.lynx.sync.model.PhotoFile;

class LoadCallback implements DownloadListener {
    final LoadRunnable owner;
    final PhotoFile item;

    LoadCallback(LoadRunnable owner, PhotoFile item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onComplete() {
        item.cleanupVideoCache();
        Message message = owner.outer.handler.obtainMessage();
        message.what = 3;
        message.obj = GalleryAdapter.getItemId(item);
        message.arg1 = owner.position;
        owner.outer.handler.sendMessage(message);
    }

    @Override
    public void onProgress(long progress, long max) {

    }

    @Override
    public void onCancel() {
        owner.outer.logDebug("network cancel");
    }

    @Override
    public void onError() {
        owner.outer.logDebug("network error");
    }

    @Override
    public void onFailed() {
        owner.outer.logDebug("copy error");
    }

    @Override
    public void onNetworkWait() {

    }
}
