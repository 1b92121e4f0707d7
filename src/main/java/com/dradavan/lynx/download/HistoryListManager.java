/*
 * Loads a user's albums in two stages. handleData starts a thread that posts the stored albums
 * through refreshHistory, then fetchHistory queues a server request. The request's handler updates
 * the store and posts the result through deliverHistory. refreshHistory is posted before the
 * request is even queued.
 */
package com.dradavan.lynx.download;

import android.os.Handler;
import java.util.ArrayList;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.util.AppConfig;

public class HistoryListManager extends BaseHandler implements DataListener {

    void fetchHistory(String userId, HistoryCallback callback) {
        TaskQueue taskQueue = TaskQueue.getInstance();
        HistoryDeleteTask deleteTask = new HistoryDeleteTask(this, callback, userId);
        taskQueue.enqueue(deleteTask);
    }

    void deliverHistory(ArrayList<GalleryEntry> entries, HistoryCallback callback) {
        Handler uiHandler = AppConfig.getMainHandler();
        HistoryDeliverTask deliverTask = new HistoryDeliverTask(this, callback, entries);
        uiHandler.post(deliverTask);
    }

    final void refreshHistory(ArrayList<GalleryEntry> entries, HistoryCallback callback) {
        Handler uiHandler = AppConfig.getMainHandler();
        HistoryRefreshTask refreshTask = new HistoryRefreshTask(this, callback, entries);
        uiHandler.post(refreshTask);
    }

    @Override
    public void handleData(HistoryCallback callback) {
        new Thread(new HistoryLoadTask(this, callback)).start();
    }
}
