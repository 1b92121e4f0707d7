/*
 * Runnable that GallerySync posts to the main handler after local deletion, to call the callback's
 * onComplete.
 */
package com.dradavan.lynx.download;

class GalleryCallback implements Runnable {

   final GallerySync owner;
   final SyncCallback2 callback;


   GalleryCallback(GallerySync gallerySync, SyncCallback2 syncCallback) {
      this.owner = gallerySync;
      this.callback = syncCallback;
   }

   @Override
   public void run() {
      this.callback.onComplete();
   }
}
