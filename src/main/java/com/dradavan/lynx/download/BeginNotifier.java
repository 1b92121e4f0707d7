/*
 * Runs on the main thread after DownloadManager2.notifyBegin posts it, and reports a started file
 * to matching observers. It holds the observer list's lock so addObserver and removeObserver wait
 * meanwhile.
 */
package com.dradavan.lynx.download;

import android.text.TextUtils;

import com.dradavan.lynx.sync.model.PhotoFile;

import java.util.ArrayList;

class BeginNotifier implements Runnable {
    final DownloadManager2 manager;
    final PhotoFile item;

    BeginNotifier(DownloadManager2 manager, PhotoFile item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        synchronized (manager.observers) {
            for (final DownloadObserver observer : (ArrayList<DownloadObserver>) manager.observers) {
                String parentId = observer.getParentId();
                // An observer with an empty parent id receives every file; any other observer
                // receives only files with an equal parent id.
                if (TextUtils.isEmpty(parentId) || parentId.equals(item.getParentId())) {
                    observer.onBegin(item);
                }
            }
        }
    }
}
