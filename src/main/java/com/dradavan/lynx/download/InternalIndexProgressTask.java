/*
 * Runnable that InternalStorageTransfer posts to the main handler to deliver one onProgress code:
 * 1, 2 or 3, depending on which check stopped the copy.
 */
package com.dradavan.lynx.download;

class InternalIndexProgressTask implements Runnable {
    final InternalStorageTransfer owner;
    final TransferListener listener;
    final int position;

    InternalIndexProgressTask(InternalStorageTransfer owner, TransferListener listener, int position) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.onProgress(position);
    }
}
