/*
 * Runnable that BackgroundSync posts to the main handler, so the callback's onComplete runs there
 * after the background deletion finishes.
 */
package com.dradavan.lynx.download;

class MainThreadCallback implements Runnable {

   final BackgroundSync owner;
   final SyncCallback2 callback;


   MainThreadCallback(BackgroundSync backgroundSync, SyncCallback2 syncCallback) {
      this.owner = backgroundSync;
      this.callback = syncCallback;
   }

   @Override
   public void run() {
      this.callback.onComplete();
   }
}
