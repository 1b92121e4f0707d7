/*
 * Receives the SingleShareResponse for RequestHandler.handleSelection. handleResponse itself posts
 * cancel, error, done and the extra status events; only when it returns true is the response's
 * gallery info handed to notifyResponse. onResult casts the untyped result, so any other response
 * type throws ClassCastException.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.SingleShareResponse;

class ResponseListener extends Listener {
    /**
     * The enclosing request handler.
     */
    final RequestHandler handler;

    /**
     * The request callback.
     */
    final RequestCallback callback;

    ResponseListener(RequestHandler handler, RequestCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public void handleResult(Notifier notifier, SingleShareResponse response, Result result) {
        if (handler.handleResponse(response, result, callback)) {
            handler.notifyResponse(response.getGallery(), callback);
        }
    }

    @Override
    public void onResult(Notifier notifier, Object response, Result result) {
        handleResult(notifier, (SingleShareResponse) response, result);
    }
}
