/*
 * Main-thread wrapper that FileDeleter.notifyFinished posts, so onComplete runs after deletion.
 */
package com.dradavan.lynx.download;

class DeleteNotifier implements Runnable {
    final FileDeleter deleter;
    final SyncListener listener;

    DeleteNotifier(FileDeleter fileDeleter, SyncListener listener) {
        deleter = fileDeleter;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
