/*
 * Fires on the Timer's thread 30 minutes after enterErrorState, then calls checkStart, which
 * clears the error.
 */
package com.dradavan.lynx.download;

import java.util.TimerTask;

class RetryTimerTask extends TimerTask {
    final DownloadManager2 manager;

    RetryTimerTask(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.retryTimer = null;
        manager.checkStart();
    }
}
