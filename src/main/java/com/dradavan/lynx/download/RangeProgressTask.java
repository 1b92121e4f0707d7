/*
 * Runnable that ExternalStorageTransfer posts to the main handler with a done-count and a total.
 * For 4 items it goes out as (0,4) before copying and as (4,4) after the last item.
 */
package com.dradavan.lynx.download;

class RangeProgressTask implements Runnable {
    final ExternalStorageTransfer owner;
    final TransferListener listener;
    final int position;
    final int total;

    RangeProgressTask(ExternalStorageTransfer owner, TransferListener listener, int position, int total) {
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
