package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.ErrorResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a verification code for a user name. userInfo holds only userName, and the reply carries
 * only a status.
 */
public class VerifyCodeRequest extends BaseRequest {

    private String code;
    private String userName;

    public VerifyCodeRequest(String userName, String code, Listener listener) {
      super(listener);
      this.userName = userName;
      this.code = code;
   }

   @Override
   protected void parseResponse(JSONObject json) {
      this.response = new ErrorResponse();
      ((ErrorResponse)this.response).setStatus(this.parseStatus(json));
   }

   @Override
   protected JSONObject buildRequestJson() throws JSONException {
      JSONObject root = new JSONObject();
      root.put("command", "vercode");
      JSONObject userInfo = new JSONObject();
      userInfo.put("userName", this.userName);
      root.put("userInfo", userInfo);
      root.put("code", this.code);
      this.putSoftwareInfo(root);
      return root;
   }

}
