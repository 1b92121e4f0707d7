/*
 * Runnable posted by PageListManager.refreshPages with the pages read from the local store before
 * any server fetch. It calls onPagesDelivered with those pages and their counts on the main
 * handler's thread.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.PhotoFile;

class PageListRefreshTask implements Runnable {
    final PageListManager manager;
    final PageListCallback callback;
    final ArrayList<PhotoFile> list;
    final int photoCount;
    final int videoCount;

    PageListRefreshTask(PageListManager manager, PageListCallback callback,
            ArrayList<PhotoFile> list, int photoCount, int videoCount) {
        this.manager = manager;
        this.callback = callback;
        this.list = list;
        this.photoCount = photoCount;
        this.videoCount = videoCount;
    }

    @Override
    public void run() {
        callback.onPagesDelivered(list, photoCount, videoCount);
    }
}
