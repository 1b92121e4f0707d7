/*
 * Queued job that sends a purchase list request through RequestDispatcher.execute. The request
 * carries a FavoriteListHandler tied to this task, so the reply can reach its manager and
 * callback.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.request.PurchaseListRequest;
import com.dradavan.lynx.request.RequestDispatcher;

class FavoriteListTask implements Runnable {
    final FavoriteListManager manager;
    final ListCallbackWithItems callback;

    FavoriteListTask(FavoriteListManager manager, ListCallbackWithItems callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        PurchaseListRequest listRequest = new PurchaseListRequest(new FavoriteListHandler(this));
        RequestDispatcher.execute(listRequest);
    }
}
