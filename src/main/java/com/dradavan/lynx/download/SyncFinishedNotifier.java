/*
 * Posted by RecordSyncer.notifyFinished so onComplete runs on the main handler after local album
 * records are removed.
 */
package com.dradavan.lynx.download;

class SyncFinishedNotifier implements Runnable {
    final RecordSyncer syncer;
    final SyncListener listener;

    SyncFinishedNotifier(RecordSyncer recordSyncer, SyncListener listener) {
        syncer = recordSyncer;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
