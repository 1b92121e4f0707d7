/*
 * Posted by RemoteListLoader when the share comes back empty, so that onEmpty runs on the main
 * handler.
 */
package com.dradavan.lynx.download;

class DeliverEmptyRunnable implements Runnable {
   final ListListener listener;
   final RemoteListLoader owner;

   DeliverEmptyRunnable(RemoteListLoader owner, ListListener listener) {
      this.owner = owner;
      this.listener = listener;
   }
   @Override
   public void run() {
      listener.onEmpty();
   }
}
