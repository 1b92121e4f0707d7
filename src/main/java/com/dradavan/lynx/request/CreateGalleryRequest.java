/*
 * Asks the server to create a gallery with the given name, and maps the returned id and name onto
 * a UserDataResponse along with status and tips.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.UserDataResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGalleryRequest extends BaseRequest {

    private String galleryName;

    public CreateGalleryRequest(String galleryName, Listener listener) {
      super(listener);
      this.galleryName = galleryName;
   }

   @Override
   protected void parseResponse(JSONObject json) {
      // The reply's galleryId goes through setUserName and its galleryName through setSessionId,
      // each with null as the default when the key is absent.
      this.response = new UserDataResponse();
      ((UserDataResponse)this.response).setStatus(this.parseStatus(json));
      ((UserDataResponse)this.response).setUserName(optString(json, "galleryId", (String)null));
      ((UserDataResponse)this.response).setSessionId(optString(json, "galleryName", (String)null));
      ((UserDataResponse)this.response).setData(this.parseTips(json));
   }

   @Override
   protected JSONObject buildRequestJson() throws JSONException {
      JSONObject root = new JSONObject();
      root.put("command", "creategallery");
      this.putUserInfo(root);
      // The name is sent as given; no trimming or null check happens here.
      root.put("galleryName", this.galleryName);
      this.putSoftwareInfo(root);
      return root;
   }

}
