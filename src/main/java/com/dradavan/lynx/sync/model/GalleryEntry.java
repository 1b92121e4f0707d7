/*
 * Holds one gallery record with counts, times and a cover file, behind getters and setters that
 * map onto fields under other names. The counts callers see are sums: getTotalCount adds totalBase
 * and skippedCount, and getErrorCount adds errorBase and doneCount. equals and hashCode build on
 * those sums, so changing any count changes both equality and the hash.
 */
package com.dradavan.lynx.sync.model;

public class GalleryEntry {

   private String id;
   private String name;
   private String ownerId;
   private long createdTime;
   private long modifiedTime;
   private long lastChecked;
   private long fileSize;
   private String digest;
   /**
    * errorBase and totalBase are the bases that doneCount and skippedCount are added to in
    * getErrorCount and getTotalCount.
    */
   private int errorBase;
   private int doneCount;
   private int totalBase;
   private int skippedCount;
   /**
    * Cover item; equals compares its preview path and rotation rather than the object itself.
    */
   private PhotoFile file;


   // Names the vault code (HideFileManager) uses for the same fields, matching the database rows
   // (HideFileDatabase.readAlbum): accountId = name (the account), name = digest (the album
   // name), path = id (the album folder), time = createdTime, latestItem = file,
   // imageCount = skippedCount, videoCount = doneCount.
   public String getName() {
      return this.digest;
   }

   public String getAccountId() {
      return this.name;
   }

   public void setAccountId(String accountId) {
      this.name = accountId;
   }

   public String getPath() {
      return this.id;
   }

   public void setPath(String path) {
      this.id = path;
   }

   public long getTime() {
      return this.createdTime;
   }

   public void setTime(long time) {
      this.createdTime = time;
   }

   public void setLatestItem(PhotoFile latestItem) {
      this.file = latestItem;
   }

   public void setImageCount(int imageCount) {
      this.skippedCount = imageCount;
   }

   public void setVideoCount(int videoCount) {
      this.doneCount = videoCount;
   }

   public String getId() {
      return this.id;
   }

   /**
    * Writes the same field as setImageCount.
    */
   public void setSkippedCount(int skippedCount) {
      this.skippedCount = skippedCount;
   }

   public void setCreatedTime(long createdTime) {
      this.createdTime = createdTime;
   }

   public void setFile(PhotoFile file) {
      this.file = file;
   }

   /**
    * Writes digest, the same field setDigest writes; the name field itself is set only through
    * setAccountId.
    */
   public void setName(String name) {
      this.digest = name;
   }

   public long getCreatedTime() {
      return this.createdTime;
   }

   /**
    * Writes the same field as setVideoCount.
    */
   public void setDoneCount(int doneCount) {
      this.doneCount = doneCount;
   }

   public void setFileSize(long fileSize) {
      this.fileSize = fileSize;
   }

   public void setId(String id) {
      this.id = id;
   }

   public String getDigest() {
      return this.digest;
   }

   public void setTotalBase(int totalBase) {
      this.totalBase = totalBase;
   }

   public void setModifiedTime(long modifiedTime) {
      this.modifiedTime = modifiedTime;
   }

   public void setDigest(String digest) {
      this.digest = digest;
   }

   public long getFileSize() {
      return this.fileSize;
   }

   public void setErrorBase(int errorBase) {
      this.errorBase = errorBase;
   }

   public void setLastChecked(long lastChecked) {
      this.lastChecked = lastChecked;
   }

   public void setOwnerId(String ownerId) {
      this.ownerId = ownerId;
   }

   public long getModifiedTime() {
      return this.modifiedTime;
   }

   /**
    * Entries are equal when id, digest, total count and error count match, and then either both
    * have no file and the same ownerId (two nulls count as the same), or both files have the same
    * non-null preview path and rotation. One file present and the other missing gives false. id
    * and digest are dereferenced without a null check, so they must be set before comparing.
    */
   @Override
   public boolean equals(Object o) {
      boolean ret = false;
      if(o instanceof GalleryEntry) {
         GalleryEntry other = (GalleryEntry)o;
         if(this.id.equals(other.getId())
                 && this.digest.equals(other.getDigest())
                 && this.getTotalCount() == other.getTotalCount()
                 && this.getErrorCount() == other.getErrorCount()) {
            PhotoFile sel = this.file;
            PhotoFile unsel = other.getFile();
            if(sel == null && unsel == null) {
               ret = this.ownerId == null && other.getOwnerId() == null;
               if(!ret && this.ownerId != null) {
                  ret = this.ownerId.equals(other.getOwnerId());
               }
            } else if(sel != null
                    && unsel != null
                    && sel.getPreviewPath() != null
                    && sel.getPreviewPath().equals(unsel.getPreviewPath())
                    && sel.getRotation() == unsel.getRotation()) {
               ret = true;
            }
         }
      }
      return ret;
   }

   /**
    * Uses only the fields equals checks first, so equal entries always hash alike; for id "a"
    * (hash 97), null digest, total 2 and error 0 the steps give 97, 3007, 93219, then 2889789.
    */
   @Override
   public int hashCode() {
      int h = this.id == null ? 0 : this.id.hashCode();
      h = 31 * h + (this.digest == null ? 0 : this.digest.hashCode());
      h = 31 * h + this.getTotalCount();
      h = 31 * h + this.getErrorCount();
      return h;
   }

   public String getOwnerId() {
      return this.ownerId;
   }

   public PhotoFile getFile() {
      return this.file;
   }

   /**
    * Example: errorBase 1 and doneCount 3 give 4.
    */
   public int getErrorCount() {
      return this.errorBase + this.doneCount;
   }

   /**
    * Example: totalBase 0 and skippedCount 5 (set by setImageCount) give 5.
    */
   public int getTotalCount() {
      return this.totalBase + this.skippedCount;
   }

   public long getLastChecked() {
      return this.lastChecked;
   }

}
