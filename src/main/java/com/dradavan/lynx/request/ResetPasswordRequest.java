/*
 * Resets a password with a code and a session id. The request carries a userInfo object holding
 * only the user name, the encoded new password, the code, the session id and the software info.
 * The reply is reduced to a status-only ResetPasswordResponse.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.ResetPasswordResponse;
import com.dradavan.lynx.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordRequest extends BaseRequest {

	private String userName;
	private String password;
	private String code;
	private String sessionId;

	public ResetPasswordRequest(String userName, String password, String code,
			String sessionId, Listener listener) {
		super(listener);
		this.userName = userName;
		this.password = password;
		this.code = code;
		this.sessionId = sessionId;
	}

	@Override
	protected void parseResponse(JSONObject json) {
		response = new ResetPasswordResponse();
		((ResetPasswordResponse) response).setStatus(parseStatus(json));
	}

	@Override
	protected JSONObject buildRequestJson() throws JSONException {
		JSONObject params = new JSONObject();
		params.put("command", "resetpwd");
		JSONObject uInfo = new JSONObject();
		uInfo.put("userName", userName);
		params.put("userInfo", uInfo);
		params.put("password", AppConfig.encodeParam(password));
		params.put("code", code);
		// Sent as given. The session id comes from the caller, not from stored user info, since
		// putUserInfo is not called.
		params.put("sessionId", sessionId);
		putSoftwareInfo(params);
		return params;
	}

}
