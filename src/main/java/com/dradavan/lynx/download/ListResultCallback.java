/*
 * Response handler for FetchShareGalleryRequest. It lets RemoteListLoader.handleResponse check the
 * status, and only when that returns true does it post the response's ShareDetail to the listener
 * through deliverResult.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.InfoResponse;

class ListResultCallback extends Listener<InfoResponse> {
   final ListListener listener;
   final RemoteListLoader owner;

   ListResultCallback(RemoteListLoader owner,ListListener listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public void onResult(Notifier notifier, InfoResponse result, Result code) {
      boolean success = owner.handleResponse(result, code, listener);
      if(success){
         owner.deliverResult(result.getInfo(),listener);
      }
   }

}
