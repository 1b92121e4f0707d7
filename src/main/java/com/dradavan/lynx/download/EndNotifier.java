/*
 * Runs on the main thread after DownloadManager2.notifyEnd posts it once a file's upload succeeds.
 * It tells matching observers while holding the observer list's lock.
 */
package com.dradavan.lynx.download;

import android.text.TextUtils;

import com.dradavan.lynx.sync.model.PhotoFile;

import java.util.ArrayList;

class EndNotifier implements Runnable {
    final DownloadManager2 manager;
    final PhotoFile item;

    EndNotifier(DownloadManager2 manager, PhotoFile item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        synchronized (manager.observers) {
            for (final DownloadObserver observer : (ArrayList<DownloadObserver>) manager.observers) {
                String parentId = observer.getParentId();
                // An empty observer parent id matches all files; otherwise ids must be equal.
                if (TextUtils.isEmpty(parentId) || parentId.equals(item.getParentId())) {
                    observer.onEnd(item);
                }
            }
        }
    }
}
