/*
 * Posted by RemoteListLoader.deliverResult to hand the loaded ShareDetail to onLoaded on the main
 * handler, once the response has passed handleResponse in ListResultCallback.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.model.ShareDetail;

class DeliverResultRunnable implements Runnable {
   final RemoteListLoader owner;
   final ShareDetail result;
   final ListListener listener;

   DeliverResultRunnable(RemoteListLoader owner, ListListener listener, ShareDetail result) {
      this.owner = owner;
      this.listener = listener;
      this.result = result;
   }

   @Override
   public void run() {
      listener.onLoaded(result);
   }
}
