/*
 * Posted by FileShareHandler when the share copy is cancelled, after the copied files are deleted;
 * run calls onFinish.
 */
package com.dradavan.lynx.download;

class ShareFinishRunnable implements Runnable {
    /**
     * The enclosing handler.
     */
    final FileShareHandler owner;

    /**
     * The listener for processing result.
     */
    final CopyListener callback;

    ShareFinishRunnable(FileShareHandler owner, CopyListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFinish();
    }
}
