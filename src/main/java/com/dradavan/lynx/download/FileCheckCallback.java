/*
 * Receives the reply to the server delete that FileCheckTask sends; when the owning GallerySync
 * accepts the response, it removes the local records and posts completion.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.DataResponse;

class FileCheckCallback extends Listener {

   final FileCheckTask task;

   FileCheckCallback(FileCheckTask task) {
      this.task = task;
   }

   /**
    * If handleResponse returns false, saveAndNotify is skipped, so this path neither deletes
    * locally nor posts onComplete.
    */
   public void onResult(Notifier notifier, DataResponse response, Result result) {
      if(this.task.owner.handleResponse(response, result, this.task.callback)) {
         this.task.owner.saveAndNotify(this.task.list, this.task.callback);
      }

   }

   @Override
   public void onResult(Notifier notifier, Object response, Result result) {
      this.onResult(notifier, (DataResponse)response, result);
   }
}
