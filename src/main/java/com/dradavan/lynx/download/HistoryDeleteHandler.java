/*
 * Applies the gallery list reply for HistoryDeleteTask to the local album store, then delivers the
 * updated album list.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.GalleryListResponse;
import com.dradavan.lynx.util.HideFileDatabase;

class HistoryDeleteHandler extends Listener<GalleryListResponse> {
    final HistoryDeleteTask task;

    HistoryDeleteHandler(HistoryDeleteTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Notifier notifier, GalleryListResponse response, Result result) {
        // Only when handleResponse returns true: the albums in the reply are removed for this
        // user, and the remaining albums are read back and posted to the callback.
        if (task.manager.handleResponse(response, result, task.callback)) {
            HideFileDatabase hideFileDB = HideFileDatabase.getInstance();
            ArrayList entries = response.getGalleries();
            // Removal must run before getAlbums, so that the delivered list already reflects it.
            hideFileDB.removeAlbums(task.userId, entries);
            ArrayList<GalleryEntry> galleries = hideFileDB.getAlbums(task.userId);
            task.manager.deliverHistory(galleries, task.callback);
        }
    }
}
