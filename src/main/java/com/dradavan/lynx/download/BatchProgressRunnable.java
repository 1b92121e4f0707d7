/*
 * Posted by VerifiedBatchDownloader to the main handler, so that onProgress runs there with the
 * copied count and the total captured at post time.
 */
package com.dradavan.lynx.download;

class BatchProgressRunnable implements Runnable {
   final VerifiedBatchDownloader owner;
   final BatchListener listener;
   final int progress;
   final int total;

   BatchProgressRunnable(VerifiedBatchDownloader owner, BatchListener listener, int progress, int total) {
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
