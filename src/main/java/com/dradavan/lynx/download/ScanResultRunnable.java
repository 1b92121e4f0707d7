/*
 * Posted by MediaScanner.deliver; run hands the merged, sorted media list to onScanned, so the
 * callback receives it through the main handler rather than on the scanning thread.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;

class ScanResultRunnable implements Runnable {
    /**
     * The enclosing scheduler.
     */
    final MediaScanner owner;

    /**
     * The scan result callback.
     */
    final ScanCallback callback;

    /**
     * The result list.
     */
    final ArrayList list;

    ScanResultRunnable(MediaScanner owner, ScanCallback callback, ArrayList list) {
        this.owner = owner;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        callback.onScanned(list);
    }
}
