/*
 * Names a local item from a path: handlePair starts a ZipExtractRunnable on a new thread, which
 * calls notifyCached or notifyDownloaded to post the matching FetchListener callback to the main
 * handler.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppConfig;

public class ZipResourceFetcher implements PairResultListener {

   final void notifyCached(final FetchListener listener) {
      //Execute in main thread
      AppConfig.getMainHandler().post(new CachedNotifyRunnable(this,listener));
   }

   final void notifyDownloaded(final FetchListener listener) {
      AppConfig.getMainHandler().post(new DownloadNotifyRunnable(this,listener));
   }

   @Override
   public void handlePair(String url, String name, FetchListener listener) {
      new Thread(new ZipExtractRunnable(this, name, listener, url)).start();
   }

}
