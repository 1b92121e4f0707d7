/*
 * Posted by BaseHandler when a successful response carries status 999; run calls onCancel on the
 * stored callback.
 */
package com.dradavan.lynx.download;

class CancelRunnable implements Runnable {
    /**
     * The enclosing request handler.
     */
    final BaseHandler owner;

    /**
     * The request callback.
     */
    final BaseCallback callback;

    CancelRunnable(BaseHandler owner, BaseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onCancel();
    }
}
