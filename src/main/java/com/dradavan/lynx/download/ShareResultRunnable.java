package com.dradavan.lynx.download;

import android.content.Intent;

/**
 * Gives onResult the intent, which is null when nothing was copied, plus the copied media and the
 * state code, on the main thread.
 */
class ShareResultRunnable implements Runnable {
    /**
     * The enclosing handler.
     */
    final FileShareHandler owner;

    /**
     * The listener for processing result.
     */
    final CopyListener callback;

    /**
     * The share intent.
     */
    final Intent intent;

    /**
     * The copy result.
     */
    final CopyState result;

    ShareResultRunnable(FileShareHandler owner, CopyListener callback, Intent intent, CopyState result) {
        this.owner = owner;
        this.callback = callback;
        this.intent = intent;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(intent, result.copied, result.state);
    }
}
