/*
 * Network listener holding a CacheLookupTask and a path. When the task owner's handleResponse
 * accepts the UserDataResponse, it stores an album row for that path with the response's user name
 * and session id. It then calls the owner's notifyFailure with the task's listener.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.UserDataResponse;
import com.dradavan.lynx.util.HideFileDatabase;

class ItemUpdateCallback extends Listener {
    final CacheLookupTask item;
    final String path;

    ItemUpdateCallback(CacheLookupTask item, String path) {
        this.item = item;
        this.path = path;
    }

    public void handleUpdate(Notifier notifier, UserDataResponse response, Result result) {
        if (item.owner.handleResponse(response, result, item.listener)) {
            HideFileDatabase.getInstance().insertAlbum(path, response.getUserName(), response.getSessionId());
            item.owner.notifyFailure(item.listener);
        }
    }

    @Override
    public void onResult(Notifier notifier, Object rawResponse, Result result) {
        // The cast means any other response type throws ClassCastException here.
        handleUpdate(notifier, (UserDataResponse) rawResponse, result);
    }
}
