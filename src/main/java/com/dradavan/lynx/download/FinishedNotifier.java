/*
 * Main-thread wrapper that FileCopier posts when a copy run is cancelled, calling onFinish.
 */
package com.dradavan.lynx.download;

class FinishedNotifier implements Runnable {
    final FileCopier copier;
    final CopyListener listener;

    FinishedNotifier(FileCopier copier, CopyListener listener) {
        this.copier = copier;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onFinish();
    }
}
