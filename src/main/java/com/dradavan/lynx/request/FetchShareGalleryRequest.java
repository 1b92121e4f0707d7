/*
 * Asks the server for a shared gallery by share code and turns the reply into an InfoResponse
 * holding status, tips and a ShareDetail.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.InfoResponse;
import com.dradavan.lynx.net.model.ShareDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchShareGalleryRequest extends BaseRequest {
    private String shareCode;

    public FetchShareGalleryRequest(String shareCode, Listener httpListener) {
        super(httpListener);
        this.shareCode = shareCode;
    }

    /**
     * Without a "gallery" node, an empty ShareDetail is returned, not null. fileId feeds
     * setShareCode, and pictureNum and videoNum feed setCreateTime and setExpireTime, each
     * defaulting to 0.
     */
    private ShareDetail parseGallery(JSONObject root) {
        ShareDetail item = new ShareDetail();
        JSONObject child = optObject(root, "gallery", (JSONObject) null);
        if (child != null) {
            item.setName(optString(child, "galleryName", (String) null));
            item.setGalleryId(optString(child, "galleryId", (String) null));
            item.setShareCode(optString(child, "fileId", (String) null));
            item.setCreateTime(optLong(child, "pictureNum", 0));
            item.setExpireTime(optLong(child, "videoNum", 0));
        }
        return item;
    }

    /**
     * Status, tips and gallery are parsed independently, so a bad status still yields the other
     * parts filled with defaults.
     */
    @Override
    protected void parseResponse(JSONObject root) {
        tag = new InfoResponse();
        ((InfoResponse) tag).setStatus(parseStatus(root));
        ((InfoResponse) tag).setData(parseTips(root));
        ((InfoResponse) tag).setInfo(parseGallery(root));
    }

    /**
     * A null shareCode leaves the key out, since JSONObject.put with a null value removes the
     * mapping.
     */
    @Override
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("command", "fetchsharegallery");
        putUserInfo(root);
        root.put("shareCode", shareCode);
        putSoftwareInfo(root);
        return root;
    }
}
