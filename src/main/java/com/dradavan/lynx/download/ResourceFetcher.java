/*
 * Entry point for renaming a gallery to a name. handlePair queues a ResourceCheckRunnable on
 * TaskQueue, and the two notify methods post onCached or onDownloaded to the listener on the main
 * handler.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppConfig;

public class ResourceFetcher extends BaseHandler implements PairResultListener {

   final void notifyCached(final FetchListener listener) {
      AppConfig.getMainHandler().post(new CachedRunnable(this,listener));
   }

   final void notifyDownloaded(final FetchListener listener) {
      AppConfig.getMainHandler().post(new DownloadedRunnable(this,listener));
   }

   @Override
   public void handlePair(String url, String name, FetchListener listener) {
      TaskQueue.getInstance().enqueue(new ResourceCheckRunnable(this,name,listener,url));
   }

}
