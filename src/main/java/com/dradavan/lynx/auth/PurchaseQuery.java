/*
 * Requests a list through FavoriteListManager and forwards its results to a PurchaseQueryListener.
 * onItems arrives as onResult, and error, done and cancel pass through unchanged.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.EventListener;
import com.dradavan.lynx.download.FavoriteListManager;
import com.dradavan.lynx.download.ListCallbackWithItems;

import java.util.ArrayList;

public class PurchaseQuery implements ListCallbackWithItems {
    private PurchaseQueryListener listener;
    private EventListener events;

    public PurchaseQuery(PurchaseQueryListener listener) {
        this.listener = listener;
        events = new FavoriteListManager();
    }

    public void load() {
        // The request starts by calling onEvent on the manager with this query as the callback, so
        // load itself needs no arguments.
        events.onEvent(this);
    }

    @Override
    public void onError(String title, String message) {
        listener.onError(title, message);
    }

    @Override
    public void onItems(ArrayList items) {
        listener.onResult(items);
    }

    @Override
    public void onDone() {
        listener.onDone();
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }
}
