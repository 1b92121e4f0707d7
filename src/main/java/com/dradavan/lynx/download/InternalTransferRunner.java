/*
 * Runnable that InternalStorageTransfer.transfer gives to a new Thread; run calls copyAll, so the
 * pause, the imports and the resume all happen off the caller's thread.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.MediaFile;

import java.util.ArrayList;

class InternalTransferRunner implements Runnable {
    final InternalStorageTransfer owner;
    final ArrayList<MediaFile> items;
    final String tag;
    final TransferListener listener;

    InternalTransferRunner(InternalStorageTransfer owner, ArrayList<MediaFile> items, String tag, TransferListener listener) {
        this.owner = owner;
        this.items = items;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.copyAll(items, tag, listener);
    }
}
