/*
 * Posted by ResourceFetcher.notifyCached so that onCached reaches the listener on the main handler
 * after an album name match.
 */
package com.dradavan.lynx.download;

class CachedRunnable implements Runnable {
   final ResourceFetcher owner;
   final FetchListener listener;
   CachedRunnable(ResourceFetcher owner,FetchListener listener) {
      this.owner = owner;
      this.listener = listener;
   }
   @Override
   public void run() {
      listener.onCached();
   }
}
