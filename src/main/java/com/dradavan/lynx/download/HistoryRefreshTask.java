/*
 * Runnable posted by HistoryListManager.refreshHistory. It calls onRefreshed on the main handler's
 * thread with albums read from the local store, before any server reply.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.GalleryEntry;

class HistoryRefreshTask implements Runnable {
    final HistoryListManager manager;
    final HistoryCallback callback;
    final ArrayList<GalleryEntry> entries;

    HistoryRefreshTask(HistoryListManager manager, HistoryCallback callback,
            ArrayList<GalleryEntry> entries) {
        this.manager = manager;
        this.callback = callback;
        this.entries = entries;
    }

    @Override
    public void run() {
        callback.onRefreshed(entries);
    }
}
