/*
 * Runnable that InternalStorageTransfer posts to the main handler to deliver a done-count and a
 * total as onProgressRange; the pair goes from (0, n) to (n, n).
 */
package com.dradavan.lynx.download;

class InternalRangeProgressTask implements Runnable {
    final InternalStorageTransfer owner;
    final TransferListener listener;
    final int position;
    final int total;

    InternalRangeProgressTask(InternalStorageTransfer owner, TransferListener listener, int position, int total) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
        this.total = total;
    }

    @Override
    public void run() {
        listener.onProgressRange(position, total);
    }
}
