/*
 * Fetches the files of one gallery and turns each fileList entry into a PhotoFile. The constructor
 * records AppConfig.getCurrentUserId(), which parseButton stamps on every item as its folder name.
 * buildRequestJson sends the gallery id with page 1 and pageSize -1. parseResponse fills a
 * GalleryFileListResponse with the status, the PhotoFile list and the tips data.
 */
package com.dradavan.lynx.request;

import android.text.TextUtils;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.GalleryFileListResponse;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFileRequest extends BaseRequest {

	private String galleryId = "";
	private String requestId = "";

	public GalleryFileRequest(String galleryId, Listener listener) {
		super(listener);
		this.galleryId = galleryId;
		// Read once here, so a later change in AppConfig does not affect items parsed by this
		// request.
		this.requestId = AppConfig.getCurrentUserId();
	}

	private ArrayList parseButtons(final JSONObject json) {
		ArrayList gisl = new ArrayList();
		// Without a fileList key the result is an empty list, never null.
		if (json.has("fileList")) {
			JSONArray jsonList = optArray(json, "fileList", new JSONArray());
			JSONObject tempJSON;
			try {
				// If entry i is not an object, getJSONObject throws and the loop ends: entries
				// before i stay in the list and the rest are dropped.
				for (int i = 0; i < jsonList.length(); i++) {
					tempJSON = jsonList.getJSONObject(i);
					gisl.add(parseButton(tempJSON));
				}
			} catch (JSONException e) {
			}
		}
		return gisl;
	}

	private PhotoFile parseButton(final JSONObject json) {
		PhotoFile item = new PhotoFile();
		item.setFolderName(requestId);
		item.setParentId(optString(json, "galleryId", null));
		item.setMimeType(optString(json, "fileName", null));
		item.setCreatedTime(optLong(json, "size", 0L));
		// A missing mimeType defaults to "image" and so is not a video. Any value other than
		// exactly "image" marks the item as a video.
		item.setVideo(!optString(json, "mimeType", "image").equals("image"));
		item.setThumbPath(optString(json, "digest", null).replace("md5-", ""));
		item.setPreviewPath(optString(json, "fileId", null));
		item.setOriginalPath(optString(json, "fileThumbnail", null));
		item.setModifiedTime(optLong(json, "uploadTime", 0L));
		// data is itself JSON text. Only its uuid is kept, as the hash. When data is missing,
		// empty or unparsable, the hash is left unset and the item is still returned.
		String data = optString(json, "data", null);
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject object = new JSONObject(data);
				item.setHash(optString(object, "uuid", null));
			} catch (JSONException e) {
			}
		}
		return item;
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// The response field is replaced on each call; the casts hold because it was just
		// assigned.
		response = new GalleryFileListResponse();
		((GalleryFileListResponse) response).setStatus(parseStatus(json));
		((GalleryFileListResponse) response).setFiles(parseButtons(json));
		((GalleryFileListResponse) response).setData(parseTips(json));
	}

	@Override
	protected JSONObject buildRequestJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("command", "galleryfile");
		putUserInfo(json);
		json.put("galleryId", galleryId);
		json.put("page", 1);
		json.put("pageSize", -1);
		putSoftwareInfo(json);
		return json;
	}
}
