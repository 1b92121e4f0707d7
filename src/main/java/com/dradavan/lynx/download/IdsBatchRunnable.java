/*
 * Worker-thread body for VerifiedBatchDownloader.finishBatch: it looks up the hidden files of the
 * given gallery entries for the current user in one HideFileDatabase call, then runs processBatch
 * on them in the same thread.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileDatabase;

import java.util.ArrayList;

class IdsBatchRunnable implements Runnable {
   final VerifiedBatchDownloader owner;
   final ArrayList<GalleryEntry> list;
   final BatchListener listener;

   IdsBatchRunnable(VerifiedBatchDownloader owner, ArrayList<GalleryEntry> list, BatchListener listener) {
      this.owner = owner;
      this.list = list;
      this.listener = listener;
   }

   @Override
   public void run() {
      ArrayList<PhotoFile> files = HideFileDatabase.getInstance().findHideFilesByAlbums(AppConfig.getCurrentUserId(), list);
      owner.processBatch(files, listener);
   }
}
