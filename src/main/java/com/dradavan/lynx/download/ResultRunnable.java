/*
 * Posted by RequestHandler.notifyResponse once a share response has status 0; run passes the
 * stored gallery info to onResponse through the main handler.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.model.GalleryInfo;

class ResultRunnable implements Runnable {
    /**
     * The enclosing request handler.
     */
    final RequestHandler handler;

    /**
     * The request callback.
     */
    final RequestCallback callback;

    /**
     * The gallery info.
     */
    final GalleryInfo result;

    ResultRunnable(RequestHandler handler, RequestCallback callback, GalleryInfo result) {
        this.handler = handler;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResponse(result);
    }
}
