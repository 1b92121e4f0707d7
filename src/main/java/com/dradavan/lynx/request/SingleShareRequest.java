/*
 * Looks up one share by its code and returns the gallery behind it. buildRequestJson sends the
 * singlesharegallery command, the user info, the shareCode and the software info. parseResponse
 * sets the status and tips data first, then a GalleryInfo built from the reply's gallery object
 * and its fileIds array.
 */
package com.dradavan.lynx.request;

import android.text.TextUtils;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.GalleryInfo;
import com.dradavan.lynx.net.model.SingleShareResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleShareRequest extends BaseRequest {

	private String shareCode = "";

	public SingleShareRequest(String shareCode, Listener listener) {
		super(listener);
		this.shareCode = shareCode;
	}

	/**
	 * Always returns a GalleryInfo. Without a gallery object the name and fileIds stay null and
	 * the numbers stay 0.
	 */
	private GalleryInfo parseButtons(final JSONObject json) {
		GalleryInfo info = new GalleryInfo();
		JSONObject subJSON = optObject(json, "gallery", null);
		if (subJSON != null) {
			info.setGalleryName(optString(subJSON, "galleryName", null));
			info.setGallerySize(optLong(subJSON, "gallerySize", 0L));
			info.setPictureNum(optLong(subJSON, "pictureNum", 0L));
			info.setVideoNum(optLong(subJSON, "videoNum", 0L));
			info.setFileIds(parseButton(subJSON));
		}
		return info;
	}

	private ArrayList parseButton(final JSONObject json) {
		ArrayList buttons = new ArrayList();
		// Without a fileIds key the list is empty; ids that are null or empty are skipped.
		if (json.has("fileIds")) {
			JSONArray jsonList = optArray(json, "fileIds", new JSONArray());
			try {
				String id = null;
				// If reading entry i throws, the loop ends and ids before i are kept.
				for (int i = 0; i < jsonList.length(); i++) {
					id = jsonList.getString(i);
					if (!TextUtils.isEmpty(id)) {
						buttons.add(id);
					}
				}
			} catch (JSONException e) {
			}
		}
		return buttons;
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// The response field is replaced on each call; the casts hold because it was just
		// assigned.
		response = new SingleShareResponse();
		((SingleShareResponse) response).setStatus(parseStatus(json));
		((SingleShareResponse) response).setData(parseTips(json));
		((SingleShareResponse) response).setGallery(parseButtons(json));
	}

	@Override
	protected JSONObject buildRequestJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("command", "singlesharegallery");
		putUserInfo(json);
		json.put("shareCode", shareCode);
		putSoftwareInfo(json);
		return json;
	}
}
