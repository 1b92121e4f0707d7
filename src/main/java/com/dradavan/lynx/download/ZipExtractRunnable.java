/*
 * Thread body for ZipResourceFetcher.handlePair, where the url arrives as path. If the current
 * user already has an item with the given name, it reports onCached; otherwise it renames the item
 * at path to that name for the user and reports onDownloaded.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;

class ZipExtractRunnable implements Runnable {

   final FetchListener listener;
   final ZipResourceFetcher owner;
   final String path;
   final String name;

   ZipExtractRunnable(ZipResourceFetcher owner,String name, FetchListener listener, String path) {
      this.owner = owner;
      this.name = name;
      this.listener = listener;
      this.path = path;
   }

   @Override
   public void run() {
      String userId = AppConfig.getCurrentUserId();
      boolean localExist = HideFileManager.containsItem(userId, name);
      if (localExist) {
         owner.notifyCached(listener);
      } else {
         HideFileManager.renameItem(path, userId, name);
         owner.notifyDownloaded(listener);
      }
   }
}
