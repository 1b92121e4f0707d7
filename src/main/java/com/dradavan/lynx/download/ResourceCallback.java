/*
 * Response handler for the RenameGalleryRequest built by ResourceCheckRunnable. When the fetcher's
 * handleResponse accepts the result, it renames the local album for the user id held in token,
 * then posts onDownloaded through the fetcher. On rejection it does nothing further here.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.GenericResponse;
import com.dradavan.lynx.util.HideFileDatabase;

class ResourceCallback extends Listener<GenericResponse> {

   final ResourceCheckRunnable owner;
   final String token;
   ResourceCallback(ResourceCheckRunnable owner,String token) {
      this.owner = owner;
      this.token = token;
   }

   @Override
   public void onResult(Notifier notifier, GenericResponse result, Result code) {
      boolean success = owner.owner.handleResponse(result,code,owner.listener);
      if(success){
         HideFileDatabase.getInstance().renameAlbum(token,owner.url,owner.name);
         owner.owner.notifyDownloaded(owner.listener);
      }
   }

}
