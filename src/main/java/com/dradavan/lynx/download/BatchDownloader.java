/*
 * Copies a list of hidden photo files out to their restore folders on a background thread and
 * reports progress, cancellation and the final result back through AppConfig's main handler.
 * startBatch takes the files directly, while finishBatch first expands gallery entries into files
 * through BatchIdsRunnable; both end in processBatch. Each listener callback is wrapped in a small
 * Runnable and posted, so the listener is called on the main handler, not on the worker thread.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;
import com.dradavan.lynx.util.MediaShare;

import java.io.File;
import java.util.ArrayList;

public class BatchDownloader implements BatchListener2{

	private void reportProgress(int process, int total, BatchListener listener) {
      AppConfig.getMainHandler().post(new ProgressNotifyRunnable(this,listener, process, total));
	}// reportProgress

   private void reportCancel(BatchListener listener) {
      AppConfig.getMainHandler().post(new CancelNotifyRunnable(this,listener));
   }

   private void reportResult(BatchResult result, BatchListener listener) {
      AppConfig.getMainHandler().post(new ResultNotifyRunnable(this, listener, result));
   }

   /**
    * Runs on the worker thread. Progress starts at 0 of n, rises by one per copied file, and stops
    * at the first failed copy with status FAILED; for example, with 3 files where the second copy
    * fails, the listener sees 0/3 and 1/3, then a result holding one file. Cancellation is checked
    * before every file and again after a failed copy, and a cancel ends the run without any
    * onResult.
    */
   final void processBatch(ArrayList<PhotoFile> files, BatchListener listener) {

      BatchResult result = new BatchResult();

      reportProgress(0, files.size(),listener);
      boolean success = true;
      int count = 0;

      for(PhotoFile f : files) {
         if (listener.isCancelled()) {
            reportCancel(listener);
            return;
         }

         String mimeType = f.getMimeType();
         File restore = new File(HideFileManager.getRestoreDir(mimeType));
         success = HideFileManager.copyItemTo(f, restore, listener);
         if(success) {
            if(f.isVideo()) {
               MediaShare.scanMedia(restore);
            }else{
               MediaShare.scanFile(restore);
            }
            result.files.add(f);
            reportProgress(++count, files.size(), listener);
         }else{
            // A copy that failed while the user was cancelling is reported as a cancel rather than
            // as a failure.
            if(listener.isCancelled()){
               reportCancel(listener);
               return;
            }
            result.status = BatchResult.FAILED;
            break;
         }
      }

      reportResult(result, listener);
   }

   @Override
   public void startBatch(ArrayList<PhotoFile> files, BatchListener listener){
      new Thread(new BatchRunnable(this, files, listener)).start();
   }

   @Override
   public void finishBatch(ArrayList<GalleryEntry> entries, BatchListener listener){
      new Thread(new BatchIdsRunnable(this, entries, listener)).start();
   }
}
