/*
 * Receives the reply to the request that FavoriteRequestTask sends.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.PlainDataResponse;

class FavoriteRequestHandler extends Listener<PlainDataResponse> {
    final FavoriteRequestTask task;

    FavoriteRequestHandler(FavoriteRequestTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Notifier notifier, PlainDataResponse response, Result result) {
        // When handleResponse returns true the manager posts FailTask, which calls onDone2;
        // otherwise nothing more happens here.
        if (task.manager.handleResponse(response, result, task.callback)) {
            task.manager.notifyRetry(task.callback);
        }
    }
}
