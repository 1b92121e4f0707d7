/*
 * Changes the account password. Both passwords are encoded with AppConfig.encodeParam before
 * sending, and the new access token in the reply is kept as the response message.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.MessageResponse;
import com.dradavan.lynx.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordRequest extends BaseRequest {

    private final String oldPassword;
    private final String newPassword;

    public UpdatePasswordRequest(String oldPassword, String newPassword, Listener listener) {
      super(listener);
      this.oldPassword = oldPassword;
      this.newPassword = newPassword;
   }

   @Override
   protected void parseResponse(JSONObject json) {
      this.response = new MessageResponse();
      ((MessageResponse)this.response).setStatus(this.parseStatus(json));
      // The token sits inside a nested userInfo object; null is passed as the default both for
      // that object and for the token.
      JSONObject userInfo = optObject(json, "userInfo", (JSONObject)null);
      String userToken = optString(userInfo, "accessToken", (String)null);
      ((MessageResponse)this.response).setMessage(userToken);
   }

   @Override
   protected JSONObject buildRequestJson() throws JSONException {
      JSONObject root = new JSONObject();
      root.put("command", "updatepwd");
      this.putUserInfo(root);
      // Encoding happens at build time, so the stored fields keep the values passed to the
      // constructor.
      root.put("oldPassword", AppConfig.encodeParam(this.oldPassword));
      root.put("newPassword", AppConfig.encodeParam(this.newPassword));
      this.putSoftwareInfo(root);
      return root;
   }

}
