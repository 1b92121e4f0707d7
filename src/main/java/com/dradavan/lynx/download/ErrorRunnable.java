package com.dradavan.lynx.download;

/**
 * Carries the status message as title and the status detail as message to onError on the main
 * thread.
 */
class ErrorRunnable implements Runnable {
    /**
     * The enclosing handler.
     */
    final BaseHandler owner;

    /**
     * The callback to notify.
     */
    final BaseCallback callback;

    /**
     * The error title.
     */
    final String title;

    /**
     * The error message.
     */
    final String message;

    ErrorRunnable(BaseHandler owner, BaseCallback callback, String title, String message) {
        this.owner = owner;
        this.callback = callback;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onError(title, message);
    }
}
