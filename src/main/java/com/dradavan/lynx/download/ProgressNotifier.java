/*
 * Carries one progress step from the copy thread to the main handler, as a current count against
 * the list size.
 */
package com.dradavan.lynx.download;

class ProgressNotifier implements Runnable {
    final FileCopier copier;
    final CopyListener listener;
    final int current;
    final int total;

    ProgressNotifier(FileCopier copier, CopyListener listener, int current, int total) {
        this.copier = copier;
        this.listener = listener;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        listener.onProgress(current, total);
    }
}
