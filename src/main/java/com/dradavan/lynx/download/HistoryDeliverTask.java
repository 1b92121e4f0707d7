/*
 * Runnable posted by HistoryListManager.deliverHistory. It calls onDelivered on the main handler's
 * thread, with the album list read after the server reply was applied.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.GalleryEntry;

class HistoryDeliverTask implements Runnable {
    final HistoryListManager manager;
    final HistoryCallback callback;
    final ArrayList<GalleryEntry> entries;

    HistoryDeliverTask(HistoryListManager manager, HistoryCallback callback,
            ArrayList<GalleryEntry> entries) {
        this.manager = manager;
        this.callback = callback;
        this.entries = entries;
    }

    @Override
    public void run() {
        callback.onDelivered(entries);
    }
}
