/*
 * Network listener for the MoveFileRequest sent by FilteredSortTransferRunner. When the owner's
 * handleResponse accepts the response, it runs transferSorted on the runner's full photo list with
 * the runner's folder and listener.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.DataResponse;

class FilteredSortCallback extends Listener {
    final FilteredSortTransferRunner outer;

    FilteredSortCallback(FilteredSortTransferRunner outer) {
        this.outer = outer;
    }

    public void handleLoaded(Notifier notifier, DataResponse response, Result result) {
        if (outer.owner.handleResponse(response, result, outer.listener)) {
            outer.owner.transferSorted(outer.photos, outer.tag, outer.listener);
        }
    }

    @Override
    public void onResult(Notifier notifier, Object rawResponse, Result result) {
        // The raw response is cast to DataResponse, so a response of any other type throws
        // ClassCastException here.
        handleLoaded(notifier, (DataResponse) rawResponse, result);
    }
}
