/*
 * Streams one local photo or video to the server file endpoint as octet-stream data, starting at a
 * byte offset. getUrl packs the access token, a JSON description from buildParams and the start
 * offset into the query. getInputStream supplies the content opened through HideFileManager and
 * moved to the offset, and getContentLength reports the bytes that remain. The reply is parsed for
 * the new file id, which becomes the request's tag.
 */
package com.dradavan.lynx.request;

import android.text.TextUtils;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.net.http.AbstractRequest;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Priority;
import com.dradavan.lynx.net.http.RequestType;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRequest extends AbstractRequest {

    private PhotoFile item;
    /**
     * Byte position the upload resumes from; it is used as the start parameter, as the stream skip
     * and as the length reduction.
     */
    private long offset;


    public UploadRequest(PhotoFile item, long offset, Listener listener) {
      super(listener);
      this.item = item;
      this.offset = offset;
   }

   private void appendParam(StringBuffer buffer, String key, String value) {
      buffer.append("&");
      buffer.append(key);
      buffer.append("=");
      buffer.append(BaseRequest.urlEncode(value));
   }

   /**
    * Example params for a 5000-byte image: fileName <name>, size 5000, ctime and mtime t, digest
    * "md5-<thumbPath>", mimeType "image", galleryId <album>, and data as the string form of
    * {"uuid":<hash>}. Size and times come from the original file that HideFileManager maps
    * filePath to.
    */
   private String buildParams() {
      JSONObject params = new JSONObject();

      // A JSONException stops filling params, and the keys put so far are still returned.
      try {
         File file = HideFileManager.getOrgFile(new File(this.item.getFilePath()));
         params.put("fileName", this.item.getMimeType());
         params.put("size", file.length());
         params.put("ctime", file.lastModified());
         params.put("mtime", file.lastModified());
         StringBuilder digestBuilder = (new StringBuilder()).append("md5-");
         String digest = this.item.getThumbPath();
         digestBuilder = digestBuilder.append(digest);
         digest = digestBuilder.toString();
         params.put("digest", digest);
         if(this.item.isVideo()) {
            params.put("mimeType", "video");
         } else {
            params.put("mimeType", "image");
         }

         params.put("galleryId", this.item.getParentId());
         JSONObject data = new JSONObject();
         String uuid = this.item.getHash();
         data.put("uuid", uuid);
         // data is a JSON object serialized to a string, so it arrives as a string value inside
         // params.
         String dataText = data.toString();
         params.put("data", dataText);
      } catch (JSONException e) {
      }

      return params.toString();
   }

   @Override
   public Priority getPriority() {
      return Priority.LOW;
   }

   /**
    * Returns false for a null, empty or empty-text body. Otherwise the text must be a JSON object
    * (malformed text throws JSONException), and its fileId, or null if absent, becomes the tag.
    */
   @Override
   protected boolean parseBody(byte[] body) throws UnsupportedEncodingException, JSONException {
      boolean parsed = false;
      if(body != null && body.length >= 1) {
         String text = new String(body, "UTF-8");
         if(!TextUtils.isEmpty(text)) {
            JSONObject json = new JSONObject(text);
            String fileId = BaseRequest.optString(json, "fileId", (String)null);
            this.tag = fileId;
            parsed = true;
         }
      }

      return parsed;
   }

   @Override
   public RequestType getType() {
      return RequestType.UPLOAD;
   }

   /**
    * Returns no body bytes; this class exposes its data through getInputStream and
    * getContentLength.
    */
   @Override
   protected byte[] buildBody() {
      return null;
   }

   @Override
   public String getUrl() {
      StringBuffer buffer = new StringBuffer(AppConfig.getServerFileUrl());
      buffer = buffer.append("?");
      StringBuilder action = (new StringBuilder()).append("action");
      String separator = "=";
      action = action.append(separator);
      String actionName = "upload";
      String value = BaseRequest.urlEncode(actionName);
      action = action.append(value);
      value = action.toString();
      buffer.append(value);
      value = AppConfig.getUserAccount();
      this.appendParam(buffer, "accessToken", value);
      value = this.buildParams();
      this.appendParam(buffer, "params", value);
      String offset = String.valueOf(this.offset);
      this.appendParam(buffer, "start", offset);
      this.appendParam(buffer, "blocks", "0");
      return buffer.toString();
   }

   @Override
   public String getContentType() {
      return "application/octet-stream";
   }

   /**
    * Videos are opened with HideFileManager.openConcatStream on the file path, and images through
    * decryptStream over the original file. Any exception, including one during the skip, yields
    * null.
    */
   @Override
   public InputStream getInputStream() {
      InputStream stream;
      try {
         File file = new File(this.item.getFilePath());
         if(this.item.isVideo()) {
            stream = HideFileManager.openConcatStream(file);
         } else {
            File orgFile = HideFileManager.getOrgFile(file);
            FileInputStream fileStream = new FileInputStream(orgFile);
            stream = HideFileManager.decryptStream(fileStream);
         }
         long skip = this.offset;
         // CipherInputStream.skip only passes bytes already decrypted, so read on until offset.
         while(skip > 0) {
            long n = stream.skip(skip);
            if(n <= 0 && stream.read() < 0) {
               break;
            }
            // Each pass advances at least one byte: for offset 10, a skip of 4 leaves 6, then a
            // skip of 0 with a successful read leaves 5; reaching end of stream stops the loop
            // early.
            skip -= Math.max(n, 1);
         }
      } catch (Exception e) {
         stream = null;
      }

      return stream;
   }

   /**
    * Example: a 5000-byte original file with offset 2000 reports 3000.
    */
   @Override
   public long getContentLength() {
      File file = HideFileManager.getOrgFile(new File(this.item.getFilePath()));
      long length = file.length();
      long skip = this.offset;
      return length - skip;
   }
}
