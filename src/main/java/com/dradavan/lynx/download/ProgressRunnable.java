/*
 * Posted by FileTransferHandler.postProgress; run passes the stored path, name and size to
 * onProgress, which TransferListener2 fills from a FileResult's url, file name and file size.
 */
package com.dradavan.lynx.download;

class ProgressRunnable implements Runnable {
    /**
     * The enclosing handler.
     */
    final FileTransferHandler owner;

    final ProgressCallback callback;

    final String path;

    final String name;

    final long size;

    ProgressRunnable(FileTransferHandler owner, ProgressCallback callback, String path, String name, long size) {
        this.owner = owner;
        this.callback = callback;
        this.path = path;
        this.name = name;
        this.size = size;
    }

    @Override
    public void run() {
        callback.onProgress(path, name, size);
    }
}
