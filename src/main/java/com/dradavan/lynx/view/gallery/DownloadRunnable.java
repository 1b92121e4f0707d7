/*
 * Runs one video download on the thread that startDownload creates, with a DownloadCallback that
 * reports back through the adapter.
 */
package com.dradavan.lynx.view.gallery;

import com.dradavan.lynx.download.DownloadManager;
import com.dradavan.lynx.sync.model.PhotoFile;

class DownloadRunnable implements Runnable {
    final GalleryAdapter outer;
    final PhotoFile item;

    DownloadRunnable(GalleryAdapter outer, PhotoFile item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void run() {
        DownloadManager.INSTANCE.download(item, new DownloadCallback(this));
    }
}
