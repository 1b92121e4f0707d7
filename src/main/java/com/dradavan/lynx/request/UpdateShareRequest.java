/*
 * Changes the valid time of an existing share and reads the refreshed share code, url and
 * remaining time into a TokenResult.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.TokenResult;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateShareRequest extends BaseRequest {

   private String shareCode;
   private long validTime;

   public UpdateShareRequest(String shareCode, long validTime, Listener listener) {
      super(listener);
      this.shareCode = shareCode;
      this.validTime = validTime;
   }

   /**
    * shareCode is stored with setToken, url with setUserName and remainTime with setExpireTime;
    * missing strings become null and a missing remainTime becomes 0.
    */
   @Override
   protected void parseResponse(JSONObject json) {
      this.response = new TokenResult();
      ((TokenResult)this.response).setStatus(this.parseStatus(json));
      ((TokenResult)this.response).setToken(optString(json, "shareCode", (String)null));
      ((TokenResult)this.response).setUserName(optString(json, "url", (String)null));
      ((TokenResult)this.response).setExpireTime(optLong(json, "remainTime", 0L));
   }

   @Override
   protected JSONObject buildRequestJson() throws JSONException {
      JSONObject root = new JSONObject();
      root.put("command", "updateshare");
      this.putUserInfo(root);
      root.put("shareCode", this.shareCode);
      // validTime is sent as a JSON number, unchanged from the constructor argument.
      root.put("validTime", this.validTime);
      this.putSoftwareInfo(root);
      return root;
   }
}
