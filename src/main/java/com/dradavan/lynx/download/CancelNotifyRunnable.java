/*
 * Posted by BatchDownloader when a batch is cancelled, so that onCancel runs on the main handler
 * rather than on the worker.
 */
package com.dradavan.lynx.download;

class CancelNotifyRunnable implements Runnable {
   final BatchDownloader owner;
   final BatchListener listener;

   CancelNotifyRunnable(BatchDownloader owner, BatchListener listener) {
      this.owner = owner;
      this.listener = listener;
   }
   @Override
   public void run() {
      listener.onCancel();
   }
}
