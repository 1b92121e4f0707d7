/*
 * Queued by ResourceFetcher.handlePair. When run, it checks whether the current user already has
 * an album with the given name; if so, it reports onCached. Otherwise it sends a
 * RenameGalleryRequest for the url and name, and ResourceCallback finishes the local rename and
 * reports onDownloaded once the server accepts it.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.request.RenameGalleryRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileDatabase;

class ResourceCheckRunnable implements Runnable {

   final ResourceFetcher owner;
   final FetchListener listener;
   final String url;
   final String name;

   ResourceCheckRunnable(ResourceFetcher owner,String name,FetchListener listener,String url) {
      this.owner = owner;
      this.name = name;
      this.listener = listener;
      this.url = url;
   }

   @Override
   public void run() {
      String userId = AppConfig.getCurrentUserId();
      boolean localExist = HideFileDatabase.getInstance().hasAlbumName(userId, name);
      if(localExist){
         owner.notifyCached(listener);
      }else{
         RenameGalleryRequest request = new RenameGalleryRequest(url,name,new ResourceCallback(this,userId));
         RequestDispatcher.execute(request);
      }
   }

}
