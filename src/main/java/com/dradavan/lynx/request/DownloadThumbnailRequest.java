/*
 * Low-priority GET that fetches a thumbnail by file id from the server file URL. It passes the
 * access token and a byte range in the query string and keeps the raw reply bytes as the result.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.AbstractRequest;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Priority;
import com.dradavan.lynx.net.http.RequestType;
import com.dradavan.lynx.util.AppConfig;

public class DownloadThumbnailRequest extends AbstractRequest {

   private String fileId;

   public DownloadThumbnailRequest(String fileId, Listener listener) {
      super(listener);
      this.fileId = fileId;
   }

   private void appendParam(StringBuffer buffer, String key, String value) {
      buffer.append("&");
      buffer.append(key);
      buffer.append("=");
      buffer.append(BaseRequest.urlEncode(value));
   }

   /**
    * Produces an open-ended range from getOffset; with the offset of 0 this gives "bytes=0-",
    * meaning from the first byte to the end.
    */
   private String buildRange() {
      StringBuilder range = (new StringBuilder()).append("bytes=");
      long start = this.getOffset();
      return range.append(start).append("-").toString();
   }

   @Override
   public Priority getPriority() {
      return Priority.LOW;
   }

   /**
    * Stores the body bytes unchanged in the inherited tag field and always reports success, even
    * when the body is null or empty.
    */
   @Override
   protected boolean parseBody(byte[] body) {
      this.tag = body;
      return true;
   }

   @Override
   public RequestType getType() {
      return RequestType.NORMAL;
   }

   @Override
   public String getMethod() {
      return "GET";
   }

   @Override
   protected byte[] buildBody() {
      return null;
   }

   /**
    * Example result:
    * <fileUrl>?action=downloadThumbnail&accessToken=<account>&fileId=<id>&range=<bytes=0-
    * encoded>, with each value passed through BaseRequest.urlEncode.
    */
   @Override
   public String getUrl() {
      StringBuffer buffer = new StringBuffer(AppConfig.getServerFileUrl());
      buffer = buffer.append("?");
      StringBuilder action = (new StringBuilder()).append("action");
      String separator = "=";
      action = action.append(separator);
      String actionName = "downloadThumbnail";
      String value = BaseRequest.urlEncode(actionName);
      action = action.append(value);
      value = action.toString();
      buffer.append(value);
      value = AppConfig.getUserAccount();
      this.appendParam(buffer, "accessToken", value);
      String id = this.fileId;
      this.appendParam(buffer, "fileId", id);
      value = this.buildRange();
      this.appendParam(buffer, "range", value);
      return buffer.toString();
   }

    public long getOffset() {
        return 0L;
    }
}
