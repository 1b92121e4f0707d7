/*
 * Resolves the record's on-disk companions (original, thumbnail, assembled video, per-folder copy)
 * through HideFileManager, mostly starting from filePath. Server-facing code reads the same fields
 * under other names, such as previewPath as the file id sent by DeleteFileRequest and mimeType as
 * the file name that UploadRequest sends. isStatic keeps a per-object cache of the isGif check.
 */
package com.dradavan.lynx.sync.model;

import android.graphics.Bitmap;

import com.dradavan.lynx.util.HideFileManager;
import com.dradavan.lynx.view.gallery.photo.PhotoItem;

import java.io.File;

/**
 * Local photo or video record. Cache file locations are derived from filePath through HideFileManager,
 * and equality uses only the hash.
 */
public class PhotoFile implements PhotoItem {

   private String filePath;
   private String parentId;
   private String folderName;
   private String thumbPath;
   private String previewPath;
   private String hash;
   private String originalPath;
   /**
    * isStatic tests how this value ends, and UploadRequest sends it as fileName.
    */
   private String mimeType;
   private long createdTime;
   private long modifiedTime;
   private int rotation;
   private boolean video;
   /**
    * Cache for isStatic: once staticChecked is true, staticResult is returned without another file
    * check.
    */
   private boolean staticChecked;
   private boolean staticResult;


   // Names the vault code (HideFileManager) uses for the same fields: path = filePath,
   // accountId = folderName, uuid = hash, fileId = previewPath, albumId = parentId,
   // name = mimeType (the file name), size = createdTime, time = modifiedTime.
   public String getPath() {
      return getFilePath();
   }

   public void setPath(String path) {
      setFilePath(path);
   }

   public String getAccountId() {
      return getFolderName();
   }

   public void setAccountId(String accountId) {
      setFolderName(accountId);
   }

   public String getUuid() {
      return getHash();
   }

   public void setUuid(String uuid) {
      setHash(uuid);
   }

   public String getFileId() {
      return getPreviewPath();
   }

   public void setFileId(String fileId) {
      setPreviewPath(fileId);
   }

   public String getAlbumId() {
      return getParentId();
   }

   public void setAlbumId(String albumId) {
      setParentId(albumId);
   }

   public String getName() {
      return getMimeType();
   }

   public void setName(String name) {
      setMimeType(name);
   }

   public long getSize() {
      return getCreatedTime();
   }

   public void setSize(long size) {
      setCreatedTime(size);
   }

   public long getTime() {
      return getModifiedTime();
   }

   public void setTime(long time) {
      setModifiedTime(time);
   }

   public String getFolderName() {
      return this.folderName;
   }

   public void setRotation(int rotation) {
      this.rotation = rotation;
   }

   public void setCreatedTime(long createdTime) {
      this.createdTime = createdTime;
   }

   public void setFolderName(String folderName) {
      this.folderName = folderName;
   }

   public void setVideo(boolean video) {
      this.video = video;
   }

   public String getParentId() {
      return this.parentId;
   }

   public void setModifiedTime(long modifiedTime) {
      this.modifiedTime = modifiedTime;
   }

   public void setParentId(String parentId) {
      this.parentId = parentId;
   }

   public String getMimeType() {
      return this.mimeType;
   }

   public void setMimeType(String mimeType) {
      this.mimeType = mimeType;
   }

   public String getFilePath() {
      return this.filePath;
   }

   public void setFilePath(String filePath) {
      this.filePath = filePath;
   }

   public void setThumbPath(String thumbPath) {
      this.thumbPath = thumbPath;
   }

   public boolean isVideo() {
      return this.video;
   }

   public String getThumbPath() {
      return this.thumbPath;
   }

   public void setPreviewPath(String previewPath) {
      this.previewPath = previewPath;
   }

   public String getPreviewPath() {
      return this.previewPath;
   }

   public void setOriginalPath(String originalPath) {
      this.originalPath = originalPath;
   }

   public String getOriginalPath() {
      return this.originalPath;
   }

   public void setHash(String hash) {
      this.hash = hash;
   }

   public long getCreatedTime() {
      return this.createdTime;
   }

   public String getHash() {
      return this.hash;
   }

   public long getModifiedTime() {
      return this.modifiedTime;
   }

   /**
    * Delegates to HideFileManager.loadThumb, passing this record.
    */
   public Bitmap loadBitmap() {
      return HideFileManager.loadThumb(this);
   }

   /**
    * Videos go through assembleOrg and images through getOrgFile, so callers get the file for
    * either kind from one call.
    */
   public File getDisplayFile() {
      File file = new File(this.filePath);
      File dst;
      if(this.video) {
         dst = HideFileManager.assembleOrg(file);
      } else {
         dst = HideFileManager.getOrgFile(file);
      }

      return dst;
   }

   /**
    * Returns the thumbnail file that HideFileManager derives from filePath.
    */
   public File getRawFile() {
      File file = new File(this.filePath);
      File dst = HideFileManager.getThumbFile(file);
      return dst;
   }

   /**
    * Same mapping that getDisplayFile uses for images; for videos this still returns getOrgFile,
    * not the assembled file.
    */
   public File getOriginalFile() {
      File file = new File(this.filePath);
      File dst = HideFileManager.getOrgFile(file);
      return dst;
   }

   /**
    * True when the original mapped from filePath exists; otherwise checks the original mapped from
    * the sub file that HideFileManager builds from folderName and hash.
    */
   public boolean hasCachedFile() {
      boolean has = false;
      if(this.getOriginalFile().exists()) {
         has = true;
      } else {
         File target = HideFileManager.getSubFile(this.folderName, this.hash);
         target = HideFileManager.getOrgFile(target);
         if(target.exists()) {
            has = true;
         }
      }
      return has;
   }

   /**
    * Has no effect for images; for videos it passes filePath to HideFileManager.scrambleOrgHead.
    */
   public void cleanupVideoCache() {
      if(this.video) {
         File file = new File(this.filePath);
         HideFileManager.scrambleOrgHead(file);
      }

   }

   /**
    * Follows the same rule as MediaFile.isStatic, but the name in mimeType is tested instead of
    * the path, while the file checked is still filePath: "clip.gif" gives true directly, "pic.jpg"
    * gives the cached isGif result, and videos give false. mimeType must be non-null.
    */
   public boolean isStatic() {
      boolean ret = true;
      if(this.video) {
         ret = false;
      } else {
         String mime = this.getMimeType();
         mime = mime.toLowerCase();
         // files without a gif extension are checked once and the result is cached
         if(!mime.endsWith("gif")) {
            if(this.staticChecked) {
               ret = this.staticResult;
            } else {
               File file = new File(this.filePath);
               this.staticResult = HideFileManager.isGif(file);
               this.staticChecked = true;
               ret = this.staticResult;
            }
         }
      }
      return ret;
   }

   /**
    * Arguments that are not a PhotoFile give false. The argument's hash must be non-null, since
    * equals is called on it; when this object's hash is null, it never matches.
    */
   @Override
   public boolean equals(Object o) {
      boolean ret = false;
      if(o instanceof PhotoFile) {
         PhotoFile other = (PhotoFile)o;
         ret = other.getHash().equals(this.hash);
      }
      return ret;
   }

   /**
    * Hashes the single field that equals compares, so equal records share a bucket; a null hash
    * hashes to 0.
    */
   @Override
   public int hashCode() {
      return this.hash == null ? 0 : this.hash.hashCode();
   }

   /**
    * Returned for PhotoItem; GalleryEntry.equals compares it between cover files.
    */
   @Override
   public int getRotation() {
      return this.rotation;
   }
}
