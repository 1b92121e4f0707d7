/*
 * Runnable that SortingTransfer.postComplete posts to the main handler to call onComplete after
 * every photo has been exported.
 */
package com.dradavan.lynx.download;

class SortingCompleteTask implements Runnable {
    final SortingTransfer owner;
    final SortCompletionListener listener;

    SortingCompleteTask(SortingTransfer owner, SortCompletionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
