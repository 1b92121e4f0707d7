/*
 * Posted by BaseHandler when the transport result is not SUCCESS; run calls onDone on the
 * callback, with no result data.
 */
package com.dradavan.lynx.download;

class DoneRunnable implements Runnable {
    /**
     * The enclosing handler.
     */
    final BaseHandler owner;

    /**
     * The request callback.
     */
    final BaseCallback callback;

    DoneRunnable(BaseHandler owenr, BaseCallback callback) {
        this.owner = owenr;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onDone();
    }
}
