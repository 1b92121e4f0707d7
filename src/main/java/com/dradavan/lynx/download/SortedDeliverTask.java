/*
 * Runnable posted by SortedHistoryManager.deliverSorted. It calls onDelivered on the main
 * handler's thread with the list sorted by creation time.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.GalleryEntry;

class SortedDeliverTask implements Runnable {
    final SortedHistoryManager manager;
    final HistoryCallback callback;
    final ArrayList<GalleryEntry> list;

    SortedDeliverTask(SortedHistoryManager manager, HistoryCallback callback,
            ArrayList<GalleryEntry> list) {
        this.manager = manager;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        callback.onDelivered(list);
    }
}
