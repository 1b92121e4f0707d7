/*
 * Asks the server to share one gallery and reads the returned share details into a FileResult.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.FileResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareRequest extends BaseRequest {

    private String galleryId;

    public ShareRequest(String id, Listener listener) {
        super(listener);
        this.galleryId = id;
    }

    /**
     * Field mapping: remainTime goes to setFileSize (0 when absent), shareCode to setFileName and
     * url to setUrl (null when absent), and tips to setData.
     */
    @Override
    protected void parseResponse(JSONObject response) {
        this.response = new FileResult();
        ((FileResult)this.response).setStatus(this.parseStatus(response));
        ((FileResult)this.response).setFileSize(optLong(response, "remainTime", 0L));
        ((FileResult)this.response).setFileName(optString(response, "shareCode", (String)null));
        ((FileResult)this.response).setUrl(optString(response, "url", (String)null));
        ((FileResult)this.response).setData(this.parseTips(response));
    }

    @Override
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("command", "share");
        this.putUserInfo(root);
        // The gallery is named by id only; user and software info come from the BaseRequest
        // helpers.
        root.put("galleryId", this.galleryId);
        this.putSoftwareInfo(root);
        return root;
    }

}
