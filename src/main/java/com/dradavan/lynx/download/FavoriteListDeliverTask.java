/*
 * Runnable that passes a fetched favorites item list to ListCallbackWithItems.onItems.
 * FavoriteListManager.deliverList posts it so the callback runs on the main handler's thread.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;

class FavoriteListDeliverTask implements Runnable {
    final FavoriteListManager manager;
    final ListCallbackWithItems callback;
    final ArrayList items;

    FavoriteListDeliverTask(FavoriteListManager manager, ListCallbackWithItems callback,
            ArrayList items) {
        this.manager = manager;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        callback.onItems(items);
    }
}
