/*
 * Worker-thread body for BatchDownloader.startBatch: it only runs processBatch with the given
 * files and listener, so the copying does not block the caller's thread.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;

import java.util.ArrayList;

class BatchRunnable implements Runnable {
   final BatchDownloader owner;
   final ArrayList<PhotoFile> list;
   final BatchListener listener;

   BatchRunnable(BatchDownloader owner, ArrayList<PhotoFile> list, BatchListener listener) {
      this.owner = owner;
      this.list = list;
      this.listener = listener;
   }

   @Override
   public void run() {
      owner.processBatch(list, listener);
   }
}
