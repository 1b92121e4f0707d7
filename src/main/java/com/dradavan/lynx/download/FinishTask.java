/*
 * Runnable that ExternalStorageTransfer posts to the main handler to call onFinish when a copy
 * stops because the listener was cancelled.
 */
package com.dradavan.lynx.download;

class FinishTask implements Runnable {
    final ExternalStorageTransfer owner;
    final TransferListener listener;

    FinishTask(ExternalStorageTransfer owner, TransferListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onFinish();
    }
}
