package com.dradavan.lynx.download;

/**
 * index counts the items already copied, from 0 up to total; index equal to total means every item
 * is done.
 */
class ShareProgressRunnable implements Runnable {
    /**
     * The enclosing handler.
     */
    final FileShareHandler owner;

    /**
     * The listener for processing result.
     */
    final CopyListener callback;

    /**
     * The index of the media to process.
     */
    final int index;

    /**
     * The total media count of the gallery.
     */
    final int total;

    ShareProgressRunnable(FileShareHandler owner, CopyListener callback, int index, int total) {
        this.owner = owner;
        this.callback = callback;
        this.index = index;
        this.total = total;
    }

    @Override
    public void run() {
        callback.onProgress(index, total);
    }
}
