/*
 * Download listener for one page image. On completion it decodes the display file into the
 * adapter's bitmap cache and sends message code 3 to the adapter's handler with the page position.
 * Errors, failures and cancels are only logged.
 */
package com.dradavan.lynx.view.gallery;

import android.os.Message;

import com.dradavan.lynx.download.DownloadListener;
import com.dradavan.lynx.sync.model.PhotoFile;

import java.io.File;

class ImageDownloadCallback implements DownloadListener {
    final ImageLoadTask task;
    final PhotoFile item;

    ImageDownloadCallback(ImageLoadTask task, PhotoFile photoFile) {
        this.task = task;
        this.item = photoFile;
    }

    @Override
    public void onProgress(long sofar, long total) {
    }

    @Override
    public void onError() {
        this.task.owner.logDebug("network error");
    }

    @Override
    public void onFailed() {
        this.task.owner.logDebug("copy error");
    }

    @Override
    public void onCancel() {
        this.task.owner.logDebug("network cancel");
    }

    @Override
    public void onNetworkWait() {
    }

    @Override
    public void onComplete() {
        File displayFile = this.item.getDisplayFile();
        // The cache key is the item id as a string, the same key ImageLoadTask checks before it
        // downloads.
        this.task.owner.addBitmapToCache(GalleryAdapter.getItemId(this.item) + "", GalleryAdapter.loadPhotoBitmap(displayFile.getPath()));
        this.item.cleanupVideoCache();
        Message msg = this.task.owner.handler.obtainMessage();
        msg.what = 3;
        msg.obj = GalleryAdapter.getItemId(this.item);
        // position comes from the ImageLoadTask that started the download, so the handler can tell
        // which page the bitmap belongs to.
        msg.arg1 = this.task.position;
        this.task.owner.handler.sendMessage(msg);
    }
}
