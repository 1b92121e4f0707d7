/*
 * Builds the cancelshare command for one share code, wrapped with the user and software info from
 * the BaseRequest helpers, and reads the reply into a CommonDataResponse holding status and tips.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.CommonDataResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelShareRequest extends BaseRequest {

   private String shareCode;

    public CancelShareRequest(String shareCode, Listener listener) {
      super(listener);
      this.shareCode = shareCode;
   }

   @Override
   protected void parseResponse(JSONObject json) {
      // A new response object replaces the previous one on every parse; status and tips are the
      // only fields read from the reply.
      this.response = new CommonDataResponse();
      ((CommonDataResponse)this.response).setStatus(this.parseStatus(json));
      ((CommonDataResponse)this.response).setData(this.parseTips(json));
   }

   @Override
   protected JSONObject buildRequestJson() throws JSONException {
      JSONObject root = new JSONObject();
      root.put("command", "cancelshare");
      this.putUserInfo(root);
      root.put("shareCode", this.shareCode);
      this.putSoftwareInfo(root);
      return root;
   }

}
