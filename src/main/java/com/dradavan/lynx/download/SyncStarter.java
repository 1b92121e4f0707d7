/*
 * Task that TaskQueue runs for RecordSyncer. It reads the current user id and submits a
 * DeleteGalleryRequest for the selected albums; SyncCallback finishes the local cleanup with that
 * id.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.request.DeleteGalleryRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

class SyncStarter implements Runnable {
    final RecordSyncer syncer;
    final ArrayList files;
    final SyncListener listener;

    SyncStarter(RecordSyncer recordSyncer, ArrayList files, SyncListener listener) {
        syncer = recordSyncer;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public void run() {
        String currentAlbum = AppConfig.getCurrentUserId();
        RequestDispatcher.submit(new DeleteGalleryRequest(files, new SyncCallback(this, currentAlbum)));
    }
}
