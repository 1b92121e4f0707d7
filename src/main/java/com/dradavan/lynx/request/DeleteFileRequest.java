/*
 * Sends a deletefile command listing server file ids, taken from each PhotoFile's preview path,
 * and reads status and tips into a DataResponse; FileCheckTask builds it with only the entries
 * that have an id.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.DataResponse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFileRequest extends BaseRequest {

   private ArrayList items;

    public DeleteFileRequest(ArrayList items, Listener listener) {
      super(listener);
      this.items = items;
   }

   /**
    * Walks items in list order and appends each preview path, returning once the iterator is
    * empty, so an empty list gives []. Each element must be a PhotoFile, or the cast throws
    * ClassCastException.
    */
   private JSONArray buildFileIds() {
      JSONArray ids = new JSONArray();
      Iterator iterator = this.items.iterator();

      while(true) {
         if(iterator.hasNext()) {
            String id = ((PhotoFile)iterator.next()).getPreviewPath();
            ids.put(id);
            continue;
         }

         return ids;
      }
   }

   @Override
   protected void parseResponse(JSONObject json) {
      this.response = new DataResponse();
      ((DataResponse)this.response).setStatus(this.parseStatus(json));
      ((DataResponse)this.response).setData(this.parseTips(json));
   }

   @Override
   protected JSONObject buildRequestJson() throws JSONException {
      JSONObject root = new JSONObject();
      root.put("command", "deletefile");
      this.putUserInfo(root);
      JSONArray fileIds = this.buildFileIds();
      root.put("fileIds", fileIds);
      this.putSoftwareInfo(root);
      return root;
   }

}
