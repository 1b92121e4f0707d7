package com.dradavan.lynx.auth;

import com.dradavan.lynx.util.MediaCache;

/**
 * Runs MediaCache.cleanStaleCache once, on whichever thread executes it.
 */
final class CleanupRunnable implements Runnable {
    @Override
    public void run() {
        MediaCache.cleanStaleCache();
    }
}
