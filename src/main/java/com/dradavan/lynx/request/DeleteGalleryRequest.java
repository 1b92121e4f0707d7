/*
 * Sends a deletegallery command with the ids of the given GalleryEntry objects and reads status
 * and tips into a SimpleDataResponse.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.SimpleDataResponse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteGalleryRequest extends BaseRequest {

    private ArrayList galleries;

    public DeleteGalleryRequest(ArrayList galleries, Listener listener) {
      super(listener);
      this.galleries = galleries;
   }

   /**
    * Collects getId of each entry in list order, the same field getPath returns; for two entries
    * with ids a and b the array is ["a","b"], and an empty list yields [].
    */
   private JSONArray buildGalleryIds() {
      JSONArray ids = new JSONArray();
      Iterator iterator = this.galleries.iterator();

      while(iterator.hasNext()) {
         // Each element must be a GalleryEntry; anything else makes the cast throw.
         String id = ((GalleryEntry)iterator.next()).getId();
         ids.put(id);
      }

      return ids;
   }

   @Override
   protected void parseResponse(JSONObject json) {
      this.response = new SimpleDataResponse();
      ((SimpleDataResponse)this.response).setStatus(this.parseStatus(json));
      ((SimpleDataResponse)this.response).setData(this.parseTips(json));
   }

   @Override
   protected JSONObject buildRequestJson() throws JSONException {
      JSONObject root = new JSONObject();
      root.put("command", "deletegallery");
      this.putUserInfo(root);
      JSONArray galleryIds = this.buildGalleryIds();
      root.put("galleryIds", galleryIds);
      this.putSoftwareInfo(root);
      return root;
   }
}
