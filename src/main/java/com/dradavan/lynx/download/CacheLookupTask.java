/*
 * Queued by RemoteLoader.handlePath. When run, it checks whether the current user already has an
 * album with the given name; if so, it reports success through the owner. Otherwise it sends a
 * CreateGalleryRequest whose callback receives this task and the user id.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.request.CreateGalleryRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileDatabase;

class CacheLookupTask implements Runnable {

   final NavigationCallback listener;
   final RemoteLoader owner;
   final String url;

   CacheLookupTask(RemoteLoader owner,String url,NavigationCallback listener) {
      this.owner = owner;
      this.url = url;
      this.listener = listener;
   }

   @Override
   public void run() {
      String userId = AppConfig.getCurrentUserId();
      boolean localExist = HideFileDatabase.getInstance().hasAlbumName(userId, url);
      if(localExist){
         owner.notifySuccess(listener);
      }else{
         CreateGalleryRequest request = new CreateGalleryRequest(url,new ItemUpdateCallback(this,userId));
         RequestDispatcher.execute(request);
      }
   }

}
