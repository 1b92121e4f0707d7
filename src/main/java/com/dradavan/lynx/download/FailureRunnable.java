/*
 * Posted by RequestHandler for status 19 when the callback is a RequestCallback; run calls
 * onFailure on that callback.
 */
package com.dradavan.lynx.download;

class FailureRunnable implements Runnable {
    /**
     * The enclosing request handler.
     */
    final RequestHandler handler;

    /**
     * The request callback.
     */
    final RequestCallback callback;

    FailureRunnable(RequestHandler handler, RequestCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailure();
    }
}
