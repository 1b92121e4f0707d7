/*
 * Runnable that ExternalStorageTransfer posts to the main handler to deliver a single onProgress
 * code; copyItem sends 2 when an item stops the copy.
 */
package com.dradavan.lynx.download;

class IndexProgressTask implements Runnable {
    final ExternalStorageTransfer owner;
    final TransferListener listener;
    final int position;

    IndexProgressTask(ExternalStorageTransfer owner, TransferListener listener, int position) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.onProgress(position);
    }
}
