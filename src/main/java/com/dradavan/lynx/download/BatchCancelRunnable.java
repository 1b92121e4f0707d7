/*
 * Carries a batch cancellation to the listener as a Runnable, so VerifiedBatchDownloader can post
 * onCancel to the main handler instead of calling it on its worker thread.
 */
package com.dradavan.lynx.download;

class BatchCancelRunnable implements Runnable {
   final VerifiedBatchDownloader owner;
   final BatchListener listener;

   BatchCancelRunnable(VerifiedBatchDownloader owner, BatchListener listener) {
      this.owner = owner;
      this.listener = listener;
   }
   @Override
   public void run() {
      listener.onCancel();
   }
}
