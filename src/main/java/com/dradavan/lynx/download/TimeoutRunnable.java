/*
 * Posted by RequestHandler for status 18 when the callback is a RequestCallback; run calls
 * onTimeout on that callback.
 */
package com.dradavan.lynx.download;

class TimeoutRunnable implements Runnable {
    /**
     * The enclosing request handler.
     */
    final RequestHandler handler;

    /**
     * The request callback.
     */
    final RequestCallback callback;

    TimeoutRunnable(RequestHandler handler, RequestCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onTimeout();
    }
}
