/*
 * Queued job that builds a GoogleNoticeRequest from the string passed to
 * FavoriteManager.handleLoad and executes it. The request carries a FavoriteRequestHandler that
 * reports back through this task's manager and callback.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.request.GoogleNoticeRequest;
import com.dradavan.lynx.request.RequestDispatcher;

class FavoriteRequestTask implements Runnable {
    final FavoriteManager manager;
    final String json;
    final FavoriteCallback callback;

    FavoriteRequestTask(FavoriteManager manager, String json, FavoriteCallback callback) {
        this.manager = manager;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        GoogleNoticeRequest googleNoticeRequest = new GoogleNoticeRequest(json,
                new FavoriteRequestHandler(this));
        RequestDispatcher.execute(googleNoticeRequest);
    }
}
