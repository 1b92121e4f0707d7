/*
 * Fetches the user's shares. buildRequestJson sends the sharelist command with the inherited user
 * and software info. parseResponse fills a ShareListResponse with the status, one ShareItem per
 * shares entry and the tips data.
 */
package com.dradavan.lynx.request;

import java.util.ArrayList;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.ShareItem;
import com.dradavan.lynx.net.model.ShareListResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareListRequest extends BaseRequest {

	public ShareListRequest(Listener listener) {
		super(listener);
	}

	private ArrayList parseButtons(final JSONObject json) {
		ArrayList gisl = new ArrayList();
		// A reply without shares gives an empty list rather than null.
		if (json.has("shares")) {
			JSONArray jsonList = optArray(json, "shares", new JSONArray());
			JSONObject tempJSON;
			try {
				// A non-object entry throws at getJSONObject and ends the loop. Shares parsed
				// before it are kept and the rest are dropped.
				for (int i = 0; i < jsonList.length(); i++) {
					tempJSON = jsonList.getJSONObject(i);
					gisl.add(parseButton(tempJSON));
				}
			} catch (JSONException e) {
			}
		}
		return gisl;
	}

	private ShareItem parseButton(final JSONObject json) {
		ShareItem item = new ShareItem();
		// Every key falls back to null or 0 when absent, so an entry with only, for example, a
		// shareCode still yields an item.
		item.setGalleryName(optString(json, "galleryName", null));
		item.setShareCode(optString(json, "shareCode", null));
		item.setFileId(optString(json, "fileId", null));
		item.setShareTime(optLong(json, "shareTime", 0L));
		item.setRemainTime(optLong(json, "remainTime", 0L));
		item.setFetchTimes(optInt(json, "fetchTimes", 0));
		item.setUrl(optString(json, "url", null));
		item.setExpireAtTime(optLong(json, "expireAtTime", 0L));
		return item;
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// The response field is replaced on each call; the casts hold because it was just
		// assigned.
		response = new ShareListResponse();
		((ShareListResponse) response).setStatus(parseStatus(json));
		((ShareListResponse) response).setShares(parseButtons(json));
		((ShareListResponse) response).setData(parseTips(json));
	}

	@Override
	protected JSONObject buildRequestJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("command", "sharelist");
		putUserInfo(json);
		putSoftwareInfo(json);
		return json;
	}
}
