/*
 * Posted by VerifiedBatchDownloader so that onResult receives the batch's copied files and its
 * status on the main handler; the list passed is the same one the batch filled.
 */
package com.dradavan.lynx.download;

class BatchResultRunnable implements Runnable {
   final VerifiedBatchDownloader owner;
   final BatchListener listener;
   final BatchResult result;

   BatchResultRunnable(VerifiedBatchDownloader owner, BatchListener listener, BatchResult result) {
      this.owner = owner;
      this.listener = listener;
      this.result = result;
   }

   @Override
   public void run() {
      listener.onResult(result.files, result.status);
   }
}
