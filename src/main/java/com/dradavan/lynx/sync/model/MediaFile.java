/*
 * Describes a media file on disk by its path, with thumbnail and preview paths, a size and a video
 * flag, and answers isStatic with a file check that is cached per object.
 */
package com.dradavan.lynx.sync.model;

import com.dradavan.lynx.util.HideFileManager;

import java.io.File;

public class MediaFile {

   private long size;
   private String path;
   private String thumbPath;
   private String previewPath;
   private boolean video;
   /**
    * staticChecked marks that staticResult already holds the HideFileManager.isGif answer for this
    * path, so the file is examined at most once per object.
    */
   private boolean staticChecked;
   private boolean staticResult;


   public String getPath() {
      return this.path;
   }

   public void setSize(long size) {
      this.size = size;
   }

   public void setPath(String path) {
      this.path = path;
   }

   public void setVideo(boolean video) {
      this.video = video;
   }

   public void setThumbPath(String thumbPath) {
      this.thumbPath = thumbPath;
   }

   public boolean isVideo() {
      return this.video;
   }

   public long getSize() {
      return this.size;
   }

   public void setPreviewPath(String previewPath) {
      this.previewPath = previewPath;
   }

   public String getThumbPath() {
      return this.thumbPath;
   }

   public String getPreviewPath() {
      return this.previewPath;
   }

   /**
    * Videos give false. A path ending in gif in any case, such as "a.GIF", gives true without
    * touching the file. Any other path, such as "a.jpg", gives the cached isGif result. The path
    * must be non-null.
    */
   public boolean isStatic() {
      boolean ret = true;
      if(this.video) {
         ret = false;
      } else {
         String path = this.getPath();
         path = path.toLowerCase();
         // files without a gif extension are checked once and the result is cached
         if(!path.endsWith("gif")) {
            if(this.staticChecked) {
               ret = this.staticResult;
            } else {
               File source = this.getFile();
               this.staticResult = HideFileManager.isGif(source);
               this.staticChecked = true;
               ret = this.staticResult;
            }
         }
      }
      return ret;
   }

   public File getFile() {
      return new File(this.getPath());
   }
}
