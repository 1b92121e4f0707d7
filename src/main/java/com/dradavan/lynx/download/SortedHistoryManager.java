/*
 * Loads the user's entries on a new thread through SortedLoadTask, which sorts them and calls
 * deliverSorted to post the list to the main handler.
 */
package com.dradavan.lynx.download;

import android.os.Handler;
import java.util.ArrayList;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.util.AppConfig;

public class SortedHistoryManager implements DataListener {
    /**
     * Instance comparator that SortedLoadTask uses; it puts the oldest creation time first.
     */
    UrlItemComparator items = new UrlItemComparator();

    @Override
    public void handleData(HistoryCallback callback) {
        new Thread(new SortedLoadTask(this, callback)).start();
    }

    final void deliverSorted(ArrayList<GalleryEntry> sortedList, HistoryCallback callback) {
        Handler mainHandler = AppConfig.getMainHandler();
        SortedDeliverTask task = new SortedDeliverTask(this, callback, sortedList);
        mainHandler.post(task);
    }
}
