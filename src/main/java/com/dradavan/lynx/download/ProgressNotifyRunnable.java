/*
 * Posted by BatchDownloader.reportProgress so that onProgress runs on the main handler with the
 * count and total fixed at post time, for example 2 of 5.
 */
package com.dradavan.lynx.download;

class ProgressNotifyRunnable implements Runnable {
   final BatchDownloader owner;
   final BatchListener listener;
   final int progress;
   final int total;

   ProgressNotifyRunnable(BatchDownloader owner, BatchListener listener, int progress, int total) {
      this.owner = owner;
      this.listener = listener;
      this.progress = progress;
      this.total = total;
   }

   @Override
   public void run() {
      listener.onProgress(progress, total);
   }
}
