/*
 * Completion handler for the DeleteGalleryRequest that SyncStarter sends. userId is the id
 * captured when the request was sent, so local cleanup targets that user even if the current user
 * has changed since.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.SimpleDataResponse;

class SyncCallback extends Listener<SimpleDataResponse> {
    final SyncStarter starter;
    final String userId;

    SyncCallback(SyncStarter syncStarter, String userId) {
        starter = syncStarter;
        this.userId = userId;
    }

    @Override
    public void onResult(Notifier<SimpleDataResponse> notifier, SimpleDataResponse target, Result result) {
        handleSimple(notifier, target, result);
    }

    public void handleSimple(Notifier<SimpleDataResponse> notifier, SimpleDataResponse response, Result result) {
        // Local records are removed only when handleResponse accepts the reply; otherwise this
        // callback neither calls saveRecords nor posts onComplete.
        if (starter.syncer.handleResponse(response, result, starter.listener)) {
            starter.syncer.saveRecords(userId, starter.files);
            starter.syncer.notifyFinished(starter.listener);
        }
    }

}
