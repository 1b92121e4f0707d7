/*
 * Listener for the GiveSpaceRequest sent by RemoteCheckTask. If TaskDispatcher.handleResponse
 * accepts the response, it posts onComplete to the main handler through postCompletion; otherwise
 * this callback posts nothing.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.ExtraDataResponse;

class RemoteCheckCallback extends Listener {
    final RemoteCheckTask outer;

    RemoteCheckCallback(RemoteCheckTask outer) {
        this.outer = outer;
    }

    public void handleAccess(Notifier notifier, ExtraDataResponse response, Result result) {
        if (outer.owner.handleResponse(response, result, outer.result)) {
            outer.owner.postCompletion(outer.result);
        }
    }

    @Override
    public void onResult(Notifier notifier, Object rawResponse, Result result) {
        // Casting to ExtraDataResponse throws ClassCastException for any other response type.
        handleAccess(notifier, (ExtraDataResponse) rawResponse, result);
    }
}
