/*
 * Runnable that ExternalStorageTransfer posts to the main handler to call
 * TransferListener.onComplete once every item has been copied.
 */
package com.dradavan.lynx.download;

class ExternalCompleteTask implements Runnable {
    final ExternalStorageTransfer owner;
    final TransferListener listener;

    ExternalCompleteTask(ExternalStorageTransfer owner, TransferListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
