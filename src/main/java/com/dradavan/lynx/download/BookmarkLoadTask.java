/*
 * Background job started by BookmarkManager.handleOption. It lists the current user's items at the
 * given path, sorts them newest first with the shared comparator and counts photos and videos. It
 * then passes everything back to the manager for delivery.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import java.util.Collections;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;

class BookmarkLoadTask implements Runnable {
    final BookmarkManager manager;
    final String path;
    final PageListCallback callback;

    BookmarkLoadTask(BookmarkManager manager, String path, PageListCallback callback) {
        this.manager = manager;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        String userId = AppConfig.getCurrentUserId();
        ArrayList<PhotoFile> pages = HideFileManager.listItemsIn(userId, path);
        Collections.sort(pages, BookmarkManager.sorter);
        int photoCount = 0;
        int videoCount = 0;
        // Every item that is not a video counts as a photo, so the two counts always add up to the
        // list size.
        for (PhotoFile page : pages) {
            if (page.isVideo()) {
                videoCount++;
            } else {
                photoCount++;
            }
        }
        manager.deliverBookmarks(pages, photoCount, videoCount, callback);
    }
}
