/*
 * Background job started by HistoryListManager.handleData.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileDatabase;

class HistoryLoadTask implements Runnable {
    final HistoryListManager manager;
    final HistoryCallback callback;

    HistoryLoadTask(HistoryListManager manager, HistoryCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        String userId = AppConfig.getCurrentUserId();
        HideFileDatabase hideFileDB = HideFileDatabase.getInstance();
        ArrayList<GalleryEntry> entries = hideFileDB.getAlbums(userId);
        // The stored albums are posted before the server fetch is queued, so the callback gets
        // cached data while the request is still pending.
        manager.refreshHistory(entries, callback);
        manager.fetchHistory(userId, callback);
    }
}
