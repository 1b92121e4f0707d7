/*
 * Runnable that FilteredSortTransfer.postComplete posts to the main handler to call
 * SortCompletionListener.onComplete after every photo has been moved.
 */
package com.dradavan.lynx.download;

class FilteredSortCompleteTask implements Runnable {
    final FilteredSortTransfer owner;
    final SortCompletionListener listener;

    FilteredSortCompleteTask(FilteredSortTransfer owner, SortCompletionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
