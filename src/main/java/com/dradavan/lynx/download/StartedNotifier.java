/*
 * Main-thread wrapper for onStart; CopyStarter posts it instead of copying when a video is
 * selected.
 */
package com.dradavan.lynx.download;

class StartedNotifier implements Runnable {
    final FileCopier copier;
    final CopyListener listener;

    StartedNotifier(FileCopier copier, CopyListener listener) {
        this.copier = copier;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart();
    }
}
