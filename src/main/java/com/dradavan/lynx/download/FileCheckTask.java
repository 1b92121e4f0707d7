/*
 * Runs on the TaskQueue for GallerySync. Items with a file id (preview path) are deleted on the
 * server first, and local deletion with completion then follows, either in FileCheckCallback or
 * directly here when no item has an id.
 */
package com.dradavan.lynx.download;

import android.text.TextUtils;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.request.DeleteFileRequest;
import com.dradavan.lynx.request.RequestDispatcher;

import java.util.ArrayList;

class FileCheckTask implements Runnable {

   final GallerySync owner;
   final ArrayList list;
   final SyncCallback2 callback;

   FileCheckTask(GallerySync gallerySync, ArrayList arrayList, SyncCallback2 syncCallback) {
      this.owner = gallerySync;
      this.list = arrayList;
      this.callback = syncCallback;
   }

   @Override
   public void run() {
      ArrayList<PhotoFile> fileIds = new ArrayList<PhotoFile>();

      // Only entries with a non-empty preview path are collected; for a list of three where one
      // has an id, the request carries that one id.
      for(PhotoFile photo : (ArrayList<PhotoFile>)this.list) {
         if(!TextUtils.isEmpty(photo.getPreviewPath())) {
            fileIds.add(photo);
         }
      }

      if(fileIds.size() > 0) {
          // The request carries only the filtered entries, but the later saveAndNotify still
          // receives the full list.
          DeleteFileRequest request = new DeleteFileRequest(fileIds, new FileCheckCallback(this));
          RequestDispatcher.execute(request);
      } else {
         // With nothing to delete on the server, the whole list goes straight to local deletion.
         this.owner.saveAndNotify(this.list, this.callback);
      }
   }
}
