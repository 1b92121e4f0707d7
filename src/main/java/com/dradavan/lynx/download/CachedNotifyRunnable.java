/*
 * Posted by ZipResourceFetcher.notifyCached to deliver onCached on the main handler when the named
 * item already exists.
 */
package com.dradavan.lynx.download;

class CachedNotifyRunnable implements Runnable {
   final FetchListener listener;
   final ZipResourceFetcher owner;

   CachedNotifyRunnable(ZipResourceFetcher owner, FetchListener listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public void run() {
      listener.onCached();
   }
}
