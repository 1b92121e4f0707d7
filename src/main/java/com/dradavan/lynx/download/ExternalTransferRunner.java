/*
 * Runnable that ExternalStorageTransfer.transfer hands to a new Thread; run calls copyAll, so the
 * whole copy loop runs off the caller's thread. The tag field carries the destination folder.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.MediaFile;

import java.util.ArrayList;

class ExternalTransferRunner implements Runnable {
    final ExternalStorageTransfer owner;
    final ArrayList<MediaFile> items;
    final String tag;
    final TransferListener listener;

    ExternalTransferRunner(ExternalStorageTransfer owner, ArrayList<MediaFile> items, String tag, TransferListener listener) {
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
