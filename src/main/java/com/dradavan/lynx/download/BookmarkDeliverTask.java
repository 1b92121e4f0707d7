/*
 * Runnable that hands a sorted bookmark list and its photo and video counts to
 * PageListCallback.onPagesDelivered. BookmarkManager posts it to the main handler, so the callback
 * runs on that handler's thread and not on the loading thread.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.PhotoFile;

class BookmarkDeliverTask implements Runnable {
    final BookmarkManager manager;
    final PageListCallback callback;
    final ArrayList<PhotoFile> list;
    final int photoCount;
    final int videoCount;

    BookmarkDeliverTask(BookmarkManager manager, PageListCallback callback,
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
