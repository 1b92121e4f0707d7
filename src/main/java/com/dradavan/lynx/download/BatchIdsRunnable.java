/*
 * Worker-thread body for BatchDownloader.finishBatch: it lists the items of each gallery entry for
 * the current user through HideFileManager, joins them into one list in entry order, and hands
 * that list to processBatch.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;

import java.util.ArrayList;

class BatchIdsRunnable implements Runnable {
   final BatchDownloader owner;
   final ArrayList<GalleryEntry> list;
   final BatchListener listener;

   BatchIdsRunnable(BatchDownloader owner, ArrayList<GalleryEntry> list, BatchListener listener) {
      this.owner = owner;
      this.list = list;
      this.listener = listener;
   }

   @Override
   public void run() {
      ArrayList<PhotoFile> files;
      String userId = AppConfig.getCurrentUserId();
      files = new ArrayList<PhotoFile>();
      // An empty entry list yields an empty file list, so processBatch reports 0/0 and then an
      // empty SUCCESS result.
      for(GalleryEntry e : list) {
         ArrayList<PhotoFile> f = HideFileManager.listItemsIn(userId, e.getId());
         files.addAll(f);
      }
      owner.processBatch(files, listener);
   }
}
