/*
 * Plain holder that pairs a gallery id and name with one MediaFile and a count; it has no logic
 * beyond its getters and setters.
 */
package com.dradavan.lynx.sync.model;

public class GalleryRef {

   private String galleryId;
   private String galleryName;
   private MediaFile file;
   /**
    * Stored as given; no range is enforced, so zero or negative values pass through.
    */
   private int count;

   public String getGalleryId() {
      return this.galleryId;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setFile(MediaFile file) {
      this.file = file;
   }

   public void setGalleryId(String galleryId) {
      this.galleryId = galleryId;
   }

   public int getCount() {
      return this.count;
   }

   public void setGalleryName(String galleryName) {
      this.galleryName = galleryName;
   }

   public String getGalleryName() {
      return this.galleryName;
   }

   public MediaFile getFile() {
      return this.file;
   }
}
