/*
 * Queued job that executes a GalleryListRequest. It keeps the user id so that HistoryDeleteHandler
 * can update that user's stored albums when the reply arrives.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.request.GalleryListRequest;
import com.dradavan.lynx.request.RequestDispatcher;

class HistoryDeleteTask implements Runnable {
    final HistoryListManager manager;
    final HistoryCallback callback;
    final String userId;

    HistoryDeleteTask(HistoryListManager manager, HistoryCallback callback, String userId) {
        this.manager = manager;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void run() {
        GalleryListRequest request = new GalleryListRequest(new HistoryDeleteHandler(this));
        RequestDispatcher.execute(request);
    }
}
