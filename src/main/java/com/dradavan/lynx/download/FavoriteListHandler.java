/*
 * Handles the reply to the purchase list request that FavoriteListTask sends.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.ListResponse;

class FavoriteListHandler extends Listener<ListResponse> {
    final FavoriteListTask task;

    FavoriteListHandler(FavoriteListTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Notifier notifier, ListResponse response, Result result) {
        // The response items are read and delivered only when the manager's handleResponse returns
        // true; otherwise this handler makes no further call.
        if (task.manager.handleResponse(response, result, task.callback)) {
            ArrayList items = response.getItems();
            task.manager.deliverList(items, task.callback);
        }
    }
}
