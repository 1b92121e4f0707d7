/*
 * Body of the thread that BackgroundSync starts: it deletes the items through HideFileManager,
 * then asks the owner to post onComplete to the main handler.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.HideFileManager;

import java.util.ArrayList;

class SyncTask implements Runnable {

   final BackgroundSync owner;
   final ArrayList items;
   final SyncCallback2 callback;


   SyncTask(BackgroundSync backgroundSync, ArrayList arrayList, SyncCallback2 syncCallback) {
      this.owner = backgroundSync;
      this.items = arrayList;
      this.callback = syncCallback;
   }

   @Override
   public void run() {
      HideFileManager.deleteItems(this.items);
      // Runs only after deleteItems returns, so onComplete never comes before the deletion.
      this.owner.postCallback(this.callback);
   }
}
