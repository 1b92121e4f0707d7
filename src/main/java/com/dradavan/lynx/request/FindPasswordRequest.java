/*
 * Sends a sendmail command of type findPassword for a user name, together with a random code and a
 * session id, and keeps only the reply status in a PlainResponse.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.PlainResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordRequest extends BaseRequest {

    private String randomCode;
    private String userName;
    private String sessionId;

    public FindPasswordRequest(String userName, String randomCode, String sessionId, Listener listener) {
      super(listener);
      this.userName = userName;
      this.randomCode = randomCode;
      this.sessionId = sessionId;
   }

   @Override
   protected void parseResponse(JSONObject json) {
      this.response = new PlainResponse();
      ((PlainResponse)this.response).setStatus(this.parseStatus(json));
   }

   @Override
   protected JSONObject buildRequestJson() throws JSONException {
      JSONObject root = new JSONObject();
      root.put("command", "sendmail");
      // Instead of putUserInfo, userInfo is built here and holds only the given user name; no
      // other account fields are added.
      JSONObject userInfo = new JSONObject();
      userInfo.put("userName", this.userName);
      root.put("userInfo", userInfo);
      root.put("type", "findPassword");
      // randomCode and sessionId are passed through unchanged from the constructor.
      root.put("randomCode", this.randomCode);
      root.put("sessionId", this.sessionId);
      this.putSoftwareInfo(root);
      return root;
   }

}
