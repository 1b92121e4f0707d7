/*
 * Posted by BatchDownloader.reportResult so that onResult receives the copied files and the status
 * on the main handler.
 */
package com.dradavan.lynx.download;

class ResultNotifyRunnable implements Runnable {
   final BatchDownloader owner;
   final BatchListener listener;
   final BatchResult result;

   ResultNotifyRunnable(BatchDownloader owner, BatchListener listener, BatchResult result) {
      this.owner = owner;
      this.listener = listener;
      this.result = result;
   }

   @Override
   public void run() {
      listener.onResult(result.files, result.status);
   }
}
