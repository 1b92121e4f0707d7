/*
 * Runnable posted by PageListManager.deliverPages after a server sync. It calls onPagesRefreshed,
 * not onPagesDelivered, with the synced page list and its counts, on the main handler's thread.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.PhotoFile;

class PageListDeliverTask implements Runnable {
    final PageListManager manager;
    final PageListCallback callback;
    final ArrayList<PhotoFile> list;
    final int photoCount;
    final int videoCount;

    PageListDeliverTask(PageListManager manager, PageListCallback callback,
            ArrayList<PhotoFile> list, int photoCount, int videoCount) {
        this.manager = manager;
        this.callback = callback;
        this.list = list;
        this.photoCount = photoCount;
        this.videoCount = videoCount;
    }

    @Override
    public void run() {
        callback.onPagesRefreshed(list, photoCount, videoCount);
    }
}
