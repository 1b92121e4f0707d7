/*
 * Loads bookmark items for a path away from the calling thread and returns them through the main
 * handler. handleOption starts a new thread running BookmarkLoadTask, which calls deliverBookmarks
 * when it finishes.
 */
package com.dradavan.lynx.download;

import android.os.Handler;
import java.util.ArrayList;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;

public class BookmarkManager implements OptionListener {
    /**
     * Static, so every manager and load task sorts with this one comparator.
     */
    static BookmarkComparator sorter = new BookmarkComparator();

    @Override
    public void handleOption(String galleryId, PageListCallback callback) {
        new Thread(new BookmarkLoadTask(this, galleryId, callback)).start();
    }

    final void deliverBookmarks(ArrayList<PhotoFile> list, int photoCount, int videoCount,
            PageListCallback callback) {
        Handler uiHandler = AppConfig.getMainHandler();
        BookmarkDeliverTask deliverTask = new BookmarkDeliverTask(this, callback, list,
                photoCount, videoCount);
        uiHandler.post(deliverTask);
    }
}
