/*
 * Runnable that InternalStorageTransfer posts to the main handler to call onComplete after every
 * item has been imported.
 */
package com.dradavan.lynx.download;

class InternalCompleteTask implements Runnable {
    final InternalStorageTransfer owner;
    final TransferListener listener;

    InternalCompleteTask(InternalStorageTransfer owner, TransferListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
