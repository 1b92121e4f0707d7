/*
 * Queued job that executes a GalleryFileRequest for one gallery. The user id and expected file
 * count are not sent in the request; they are kept so that PageListHandler can sync and read back
 * that user's stored files.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.request.GalleryFileRequest;
import com.dradavan.lynx.request.RequestDispatcher;

class PageListRequestTask implements Runnable {
    final PageListManager manager;
    final String galleryId;
    final PageListCallback callback;
    final String userId;
    final long fileCount;

    PageListRequestTask(PageListManager manager, String galleryId, PageListCallback callback,
            String userId, long fileCount) {
        this.manager = manager;
        this.galleryId = galleryId;
        this.callback = callback;
        this.userId = userId;
        this.fileCount = fileCount;
    }

    @Override
    public void run() {
        GalleryFileRequest request = new GalleryFileRequest(galleryId, new PageListHandler(this));
        RequestDispatcher.execute(request);
    }
}
