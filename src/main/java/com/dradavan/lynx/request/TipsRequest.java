/*
 * Requests tips: it sends the tips command with the inherited user and software info. It reads
 * back only the status and the tips data, into a TaskModel.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.TaskModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsRequest extends BaseRequest {

	public TipsRequest(Listener listener) {
		super(listener);
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// TaskModel is used as the response type here, and only setStatus and setData are called
		// on it.
		response = new TaskModel();
		((TaskModel) response).setStatus(parseStatus(json));
		((TaskModel) response).setData(parseTips(json));
	}

	@Override
	protected JSONObject buildRequestJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("command", "tips");
		putUserInfo(json);
		putSoftwareInfo(json);
		return json;
	}
}
