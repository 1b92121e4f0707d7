/*
 * Restores hidden files like BatchDownloader, but first makes sure each file's original exists. A
 * file with a preview path and no original on disk is downloaded, or taken from a finished temp
 * file, and then archived before it is copied to its restore folder. startBatch and finishBatch
 * each start a new thread that ends in processBatch, and progress, cancel and result callbacks are
 * posted to the main handler. One BatchResult is shared by processBatch, prepareItem, verifyItem
 * and ItemDownloadListener, and each of them may set a failure status on it.
 */
package com.dradavan.lynx.download;

import android.text.TextUtils;

import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.request.DownloadRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;
import com.dradavan.lynx.util.MediaShare;

import java.io.File;
import java.util.ArrayList;

public class VerifiedBatchDownloader implements BatchListener2 {

   private void reportProgress(int process, int total, BatchListener listener) {
      AppConfig.getMainHandler().post(new BatchProgressRunnable(this,listener, process, total));
   }// reportProgress

   private void reportCancel(BatchListener listener) {
      AppConfig.getMainHandler().post(new BatchCancelRunnable(this,listener));
   }

   /**
    * Archives a fully downloaded item. A false return marks the whole batch FAILED, which
    * processBatch checks after prepareItem.
    */
   void verifyItem(PhotoFile task, BatchListener listener,BatchResult result) {
      boolean valid = HideFileManager.archiveItem(task, listener);
      if(!valid) {
         result.status = BatchResult.FAILED;
      }
   }

   /**
    * Uses the same temp-file rule as DownloadManager.download: a length equal to getCreatedTime()
    * is archived directly, a longer file is deleted, and otherwise a new DownloadRequest is
    * executed with an ItemDownloadListener that shares this result.
    */
   private void prepareItem(BatchResult result, PhotoFile cacheTask, BatchListener listener) {
      File folder = new File(cacheTask.getFilePath());
      if (!folder.exists()) {
         folder.mkdirs();
      }
      File tmpFile = HideFileManager.getDownloadFile(folder);
      if (tmpFile.exists() && tmpFile.length() == cacheTask.getCreatedTime()) {
         verifyItem(cacheTask, listener,result);
      } else {
         //delete, file size > task.getCreatedTime()
         if (tmpFile.exists() && tmpFile.length() > cacheTask.getCreatedTime()) {
            tmpFile.delete();
         }
         DownloadRequest downloadTask = new DownloadRequest(
               cacheTask,
               tmpFile.getAbsolutePath(),
               new ItemDownloadListener(this,cacheTask,listener,result),listener);
         RequestDispatcher.execute(downloadTask);
      }
   }



   private void reportResult(BatchResult result, BatchListener listener) {
      AppConfig.getMainHandler().post(new BatchResultRunnable(this, listener, result));
   }

   /**
    * Worker-thread loop. For example, with 3 files where the third copy fails, the listener gets
    * 0/3, 1/3 and 2/3, then a FAILED result holding two files; a cancel at any check ends the run
    * with onCancel and no result.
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

         File folder = new File(f.getFilePath());
         File orgFile = HideFileManager.getOrgFile(folder);
         // Only items with a preview path and no original file need fetching first; all others go
         // straight to copying.
         if(!TextUtils.isEmpty(f.getPreviewPath())&&!orgFile.exists()){
            prepareItem(result,f, listener);
            if(listener.isCancelled()){
               reportCancel(listener);
               return;
            }
            // A failure status set during fetching ends the loop before this item is copied, and
            // the result is still reported.
            if(result.status != BatchResult.SUCCESS) break;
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
            // A copy that failed while the user was cancelling is reported as a cancel, not as
            // FAILED.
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
      new Thread(new VerifiedBatchRunnable(this, files, listener)).start();
   }

   @Override
   public void finishBatch(ArrayList<GalleryEntry> entries, BatchListener listener){
      new Thread(new IdsBatchRunnable(this, entries, listener)).start();
   }
}
