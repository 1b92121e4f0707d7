/*
 * Result callback for one item download started by VerifiedBatchDownloader.prepareItem. On success
 * it archives the item through verifyItem, which may set status FAILED; any other code, cancel
 * included, marks the shared BatchResult DOWNLOAD_FAILED.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;

class ItemDownloadListener extends Listener {
   final PhotoFile item;
   final BatchListener listener;
   final BatchResult result;
   final VerifiedBatchDownloader owner;
   ItemDownloadListener(VerifiedBatchDownloader owner,PhotoFile item,BatchListener listener,BatchResult result){
      this.owner = owner;
      this.item = item;
      this.listener = listener;
      this.result = result;
   }

   @Override
   public void onResult(Notifier notifier, Object result,Result code) {
      if(code.getCode() == ResultCode.SUCCESS){
         owner.verifyItem(item, listener,this.result);
      } else {
         this.result.status = BatchResult.DOWNLOAD_FAILED;
      }
   }
}
