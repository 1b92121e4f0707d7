/*
 * Fetches the user's gallery list. buildRequestJson sends only the gallerylist command with the
 * inherited user and software info. parseResponse fills a GalleryListResponse with the status, one
 * GalleryItem per galleryList entry and the tips data.
 */
package com.dradavan.lynx.request;

import java.util.ArrayList;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.GalleryItem;
import com.dradavan.lynx.net.model.GalleryListResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryListRequest extends BaseRequest {

	public GalleryListRequest(Listener listener) {
		super(listener);
	}

	private ArrayList parseButtons(final JSONObject json) {
		ArrayList gisl = new ArrayList();
		// A reply without galleryList gives an empty list rather than null, so callers can iterate
		// it directly.
		if (json.has("galleryList")) {
			JSONArray jsonList = optArray(json, "galleryList", new JSONArray());
			JSONObject tempJSON;
			try {
				// A non-object entry throws at getJSONObject and stops the loop. Galleries already
				// parsed are kept and later ones are lost.
				for (int i = 0; i < jsonList.length(); i++) {
					tempJSON = jsonList.getJSONObject(i);
					gisl.add(parseButton(tempJSON));
				}
			} catch (JSONException e) {
			}
		}
		return gisl;
	}

	private GalleryItem parseButton(final JSONObject json) {
		GalleryItem item = new GalleryItem();
		// Each optX call has a fallback: a missing time or count becomes 0 and a missing string
		// becomes null. A partial entry still yields an item.
		item.setCreateTime(optLong(json, "createTime", 0L));
		item.setFileId(optString(json, "fileId", null));
		item.setGalleryId(optString(json, "galleryId", null));
		item.setGalleryName(optString(json, "galleryName", null));
		item.setLastUpdateTime(optLong(json, "lastUpdateTime", 0L));
		item.setPictureNum(optInt(json, "pictureNum", 0));
		item.setVideoNum(optInt(json, "videoNum", 0));
		return item;
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// The response field is replaced on each call; the casts hold because it was just
		// assigned.
		response = new GalleryListResponse();
		((GalleryListResponse) response).setStatus(parseStatus(json));
		((GalleryListResponse) response).setGalleries(parseButtons(json));
		((GalleryListResponse) response).setData(parseTips(json));
	}

	@Override
	protected JSONObject buildRequestJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("command", "gallerylist");
		putUserInfo(json);
		putSoftwareInfo(json);
		return json;
	}

}
