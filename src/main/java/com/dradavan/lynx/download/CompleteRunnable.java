/*
 * Posted by RequestHandler when a response has status 17 and the callback is a RequestCallback;
 * run calls onComplete on that callback.
 */
package com.dradavan.lynx.download;

class CompleteRunnable implements Runnable {
    /**
     * The enclosing request handler.
     */
    final RequestHandler handler;

    /**
     * The request callback.
     */
    final RequestCallback callback;

    CompleteRunnable(RequestHandler handler, RequestCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
