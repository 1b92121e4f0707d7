/*
 * Registers an account from a user name and password. buildRequestJson does not call putUserInfo.
 * It builds its own userInfo object holding only the user name, puts the password through
 * AppConfig.encodeParam, then adds the software info. parseResponse fills a NetConfig with the
 * status and four more values from inherited parse helpers.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.NetConfig;
import com.dradavan.lynx.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends BaseRequest {

	private final String userName;
	private final String password;

	public RegisterRequest(String userName, String password, Listener listener) {
		super(listener);
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected void parseResponse(final JSONObject json) {
		response = new NetConfig();
		((NetConfig) response).setStatus(parseStatus(json));
		((NetConfig) response).setPayload(parseUserQuota(json));
		((NetConfig) response).setScheduler(parseDefaultGallery(json));
		((NetConfig) response).setResult(parseUserKeys(json));
		((NetConfig) response).setUrl(parseInviteCode(json));
	}

	@Override
	protected JSONObject buildRequestJson() throws JSONException {
		JSONObject uInfo = new JSONObject();
		JSONObject params = new JSONObject();
		params.put("command", "register");
		uInfo.put("userName", userName);
		params.put("userInfo", uInfo);
		// The field sent is the result of AppConfig.encodeParam, not the password field itself.
		params.put("password", AppConfig.encodeParam(password));
		putSoftwareInfo(params);
		return params;
	}

}
