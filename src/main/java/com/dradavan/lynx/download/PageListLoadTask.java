/*
 * Background job started by PageListManager.handleOption. It posts the gallery's stored pages and
 * counts at once, then queues a server fetch when the stored album record calls for one.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileDatabase;

class PageListLoadTask implements Runnable {
    final PageListManager manager;
    final String galleryId;
    final PageListCallback callback;

    PageListLoadTask(PageListManager manager, String galleryId, PageListCallback callback) {
        this.manager = manager;
        this.galleryId = galleryId;
        this.callback = callback;
    }

    @Override
    public void run() {
        String userId = AppConfig.getCurrentUserId();
        HideFileDatabase hideFileDB = HideFileDatabase.getInstance();
        ArrayList<PhotoFile> pages = hideFileDB.findHideFilesByAlbum(userId, galleryId);
        int videoCount = 0;
        int photoCount = 0;
        for (PhotoFile page : pages) {
            if (page.isVideo()) {
                videoCount++;
            } else {
                photoCount++;
            }
        }
        // Stored pages go out before any fetch, so the callback gets cached data first.
        manager.refreshPages(pages, photoCount, videoCount, callback);
        GalleryEntry entry = hideFileDB.getAlbumById(userId, galleryId);
        // No album record means no fetch. Otherwise a fetch is queued only when the record's
        // modified time and file size values differ, and the file size value is passed on as the
        // expected file count.
        if (entry != null && entry.getModifiedTime() != entry.getFileSize()) {
            manager.fetchPages(userId, galleryId, entry.getFileSize(), callback);
        }
    }
}
