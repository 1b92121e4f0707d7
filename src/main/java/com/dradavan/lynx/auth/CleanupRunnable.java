package com.dradavan.lynx.auth;

import com.dradavan.lynx.util.HideFileManager;

/**
 * Runs HideFileManager.cleanStaleCache once, on whichever thread executes it.
 */
final class CleanupRunnable implements Runnable {
    @Override
    public void run() {
        HideFileManager.cleanStaleCache();
    }
}
