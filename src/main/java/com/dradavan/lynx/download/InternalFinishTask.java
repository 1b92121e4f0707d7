/*
 * Runnable that InternalStorageTransfer posts to the main handler to call onFinish when the
 * listener reports cancellation.
 */
package com.dradavan.lynx.download;

class InternalFinishTask implements Runnable {
    final InternalStorageTransfer owner;
    final TransferListener listener;

    InternalFinishTask(InternalStorageTransfer owner, TransferListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onFinish();
    }
}
