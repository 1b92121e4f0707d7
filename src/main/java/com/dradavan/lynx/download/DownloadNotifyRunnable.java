package com.dradavan.lynx.download;

/**
 * Delivers onDownloaded on the main handler for ZipResourceFetcher.
 */
class DownloadNotifyRunnable implements Runnable {
   final FetchListener listener;
   final ZipResourceFetcher owner;

   DownloadNotifyRunnable(ZipResourceFetcher owner, FetchListener listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public void run() {
      listener.onDownloaded();
   }
}
