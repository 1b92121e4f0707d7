/*
 * Runnable that delivers one long progress value to a TaskListener's onProgress on whichever
 * thread runs it.
 */
package com.dradavan.lynx.download;

class ProgressTask implements Runnable {
    final SizeLoader owner;
    final TaskListener listener;
    final long progress;

    ProgressTask(SizeLoader owner, TaskListener listener, long progress) {
        this.owner = owner;
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.onProgress(progress);
    }
}
