/*
 * Background job that lists the current user's entries, sorts them in place by creation time,
 * oldest first, and hands them to deliverSorted.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import java.util.Collections;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;

class SortedLoadTask implements Runnable {
    final SortedHistoryManager manager;
    final HistoryCallback callback;

    SortedLoadTask(SortedHistoryManager manager, HistoryCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        String userId = AppConfig.getCurrentUserId();
        ArrayList<GalleryEntry> list = HideFileManager.listEntries(userId);
        // Collections.sort is stable, so entries with equal creation times keep the order they
        // were listed in.
        Collections.sort(list, manager.items);
        manager.deliverSorted(list, callback);
    }
}
