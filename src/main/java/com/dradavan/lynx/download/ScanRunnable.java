/*
 * Runs on the thread that MediaScanner.handleValue starts. It queries media for the bucket id held
 * in the path field, using the application context's content resolver, then passes the list to
 * deliver for posting; an empty id scans every bucket.
 */
package com.dradavan.lynx.download;

import android.content.Context;

import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

class ScanRunnable implements Runnable {
    /**
     * The enclosing scheduler.
     */
    final MediaScanner owner;

    /**
     * The bucket id.
     */
    final String path;

    /**
     * The scan result callback.
     */
    final ScanCallback callback;

    ScanRunnable(MediaScanner owner, String path, ScanCallback callback) {
        this.owner = owner;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        Context context = AppConfig.getAppContext();
        ArrayList list = owner.queryMedia(context.getContentResolver(), path);
        owner.deliver(list, callback);
    }
}
