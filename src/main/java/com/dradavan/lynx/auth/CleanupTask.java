/*
 * Timer task whose run hands cleanup to ShareTask.startCleanup, so the work leaves the timer
 * thread.
 */
package com.dradavan.lynx.auth;

import java.util.TimerTask;

class CleanupTask extends TimerTask {
    final ShareTask owner;

    CleanupTask(ShareTask share) {
        owner = share;
    }

    @Override
    public void run() {
        ShareTask.startCleanup();
    }
}
