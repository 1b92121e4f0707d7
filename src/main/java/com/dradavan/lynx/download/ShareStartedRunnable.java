/*
 * Posted through FileShareHandler.notifyStart when ShareStarter finds a video among the items; run
 * calls onStart, and no copying follows.
 */
package com.dradavan.lynx.download;

class ShareStartedRunnable implements Runnable {
    /**
     * The enclosing handler.
     */
    final FileShareHandler owner;

    /**
     * The listener for processing result.
     */
    final CopyListener callback;

    ShareStartedRunnable(FileShareHandler owner, CopyListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStart();
    }
}
