/*
 * Handles a batch of gallery items by queuing a FileCheckTask. That task and its callback finish
 * by calling saveAndNotify, which removes the items from HideFileDatabase, then through
 * HideFileManager, then posts completion to the main handler.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.util.HideFileManager;

import java.util.ArrayList;

public class GallerySync extends BaseHandler implements ItemResultListener {

   private void postCallback(SyncCallback2 syncCallback) {
      AppConfig.getMainHandler().post(new GalleryCallback(this, syncCallback));
   }

   /**
    * Called from FileCheckTask or FileCheckCallback; completion is posted to the main handler
    * rather than called directly.
    */
   final void saveAndNotify(ArrayList items, SyncCallback2 syncCallback) {
      HideFileDatabase.getInstance().deleteHideFiles(items);
      HideFileManager.deleteItems(items);
      this.postCallback(syncCallback);
   }

   @Override
   public void handleItems(ArrayList items, SyncCallback2 syncCallback) {
      TaskQueue.getInstance().enqueue(new FileCheckTask(this, items, syncCallback));
   }
}
