/*
 * Background body started by FileDeleter.handleList. It deletes the given entries through
 * HideFileManager, then has the deleter post onComplete to the main handler. If deleteEntries
 * throws, no completion is posted.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.HideFileManager;

import java.util.ArrayList;

class DeleteRunnable implements Runnable {
    final FileDeleter deleter;
    final ArrayList files;
    final SyncListener listener;

    DeleteRunnable(FileDeleter fileDeleter, ArrayList files, SyncListener listener) {
        deleter = fileDeleter;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public void run() {
        HideFileManager.deleteEntries(files);
        deleter.notifyFinished(listener);
    }
}
