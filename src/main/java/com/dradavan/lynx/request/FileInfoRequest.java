/*
 * Asks the server about one file, identified by its MD5 and size, and reads back its uploaded
 * size. buildRequestJson adds the fileinfo command, the inherited user info, a one-entry files
 * array and the software info. parseResponse fills a FileInfoResponse with the status, the first
 * entry's uploadSize and the tips data.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.FileInfoResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileInfoRequest extends BaseRequest {

	private String md5 = "";
	private long size = 0;

	public FileInfoRequest(String md5, long size, Listener listener) {
		super(listener);
		this.md5 = md5;
		this.size = size;
	}

	/**
	 * Writes the outgoing files array, even though the name says parse. The array always holds
	 * exactly one object.
	 */
	private void parseButtons(JSONObject json) throws JSONException {
		JSONObject fileJson = new JSONObject();
		// Prefixes the hash as it is sent, so md5 "abc" goes out as "md5-abc". GalleryFileRequest
		// strips the same prefix when it reads digests back.
		fileJson.put("digest", "md5-" + md5);
		fileJson.put("size", size);

		JSONArray filesArray = new JSONArray();
		filesArray.put(fileJson);
		json.put("files", filesArray);
	}

	private long parseButton(JSONObject json) {
		JSONArray jsonList = optArray(json, "files", new JSONArray());
		// Only entry 0 is read. A missing or empty files array, or an entry 0 that is not an
		// object, yields 0.
		if (jsonList.length() > 0) {
			try {
				JSONObject fileJson = jsonList.getJSONObject(0);
				return optLong(fileJson, "uploadSize", 0L);
			} catch (JSONException e) {
			}
		}
		return 0L;
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// Each call replaces the inherited response field. The casts below hold only because the
		// field was just assigned.
		response = new FileInfoResponse();
		((FileInfoResponse) response).setStatus(parseStatus(json));
		((FileInfoResponse) response).setUploadSize(parseButton(json));
		((FileInfoResponse) response).setData(parseTips(json));
	}

	@Override
	protected JSONObject buildRequestJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("command", "fileinfo");
		putUserInfo(json);
		parseButtons(json);
		putSoftwareInfo(json);
		return json;
	}
}
