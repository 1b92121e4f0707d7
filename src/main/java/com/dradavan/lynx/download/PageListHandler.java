/*
 * Applies a gallery file list reply to the local store, then delivers the gallery's pages as read
 * back from the store.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.GalleryFileListResponse;
import com.dradavan.lynx.util.HideFileDatabase;

class PageListHandler extends Listener<GalleryFileListResponse> {
    final PageListRequestTask task;

    PageListHandler(PageListRequestTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Notifier notifier, GalleryFileListResponse response, Result result) {
        // Files are synced, read back and counted only when handleResponse returns true.
        if (task.manager.handleResponse(response, result, task.callback)) {
            HideFileDatabase hideFileDB = HideFileDatabase.getInstance();
            ArrayList<PhotoFile> files = response.getFiles();
            // Syncing before findHideFilesByAlbum means the delivered list and counts come from
            // the updated store, not from the raw reply.
            hideFileDB.syncHideFiles(task.userId, task.galleryId, task.fileCount, files);
            ArrayList<PhotoFile> pages = hideFileDB.findHideFilesByAlbum(task.userId, task.galleryId);
            int videoCount = 0;
            int photoCount = 0;
            // Pages that are not videos count as photos. Example: 3 videos among 10 pages give
            // photoCount 7 and videoCount 3.
            for (PhotoFile page : pages) {
                if (page.isVideo()) {
                    videoCount++;
                } else {
                    photoCount++;
                }
            }
            task.manager.deliverPages(pages, photoCount, videoCount, task.callback);
        }
    }
}
