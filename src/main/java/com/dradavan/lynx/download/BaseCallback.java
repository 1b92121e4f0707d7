package com.dradavan.lynx.download;

/**
 * Outcomes shared by every handler callback; BaseHandler posts each of them on the main handler.
 */
public interface BaseCallback {
    /**
     * When the task is done.
     */
    void onDone();

    /**
     * When the request is cancelled.
     */
    void onCancel();

    /**
     * When an error is received.
     *
     * @param title   the error title
     * @param message the error detail
     */
    void onError(String title, String message);
}
