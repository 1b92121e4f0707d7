/*
 * Posted by ResourceFetcher.notifyDownloaded so that onDownloaded runs on the main handler after
 * the rename request succeeds and the album is renamed locally.
 */
package com.dradavan.lynx.download;

class DownloadedRunnable implements Runnable {
   final ResourceFetcher owner;
   final FetchListener listener;
   DownloadedRunnable(ResourceFetcher owner,FetchListener listener) {
      this.owner = owner;
      this.listener = listener;
   }
   @Override
   public void run() {
      listener.onDownloaded();
   }
}
