/*
 * Deletes items through HideFileManager on a new thread for each handleItems call, then posts the
 * callback's onComplete to the main handler through MainThreadCallback.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

public class BackgroundSync implements ItemResultListener {

   final void postCallback(SyncCallback2 syncCallback) {
      AppConfig.getMainHandler().post(new MainThreadCallback(this, syncCallback));
   }

   @Override
   public void handleItems(ArrayList items, SyncCallback2 syncCallback) {
      (new Thread(new SyncTask(this, items, syncCallback))).start();
   }
}
