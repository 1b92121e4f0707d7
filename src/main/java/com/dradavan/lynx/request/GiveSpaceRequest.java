/*
 * Sends the "givespace" command with only user and software info and wraps the reply's status and
 * tips in an ExtraDataResponse; the tips are null when the reply has none.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.ExtraDataResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GiveSpaceRequest extends BaseRequest {
    public GiveSpaceRequest(Listener httpListener) {
        super(httpListener);
    }

    @Override
    protected void parseResponse(JSONObject root) {
        tag = new ExtraDataResponse();
        ((ExtraDataResponse) tag).setStatus(parseStatus(root));
        ((ExtraDataResponse) tag).setData(parseTips(root));
    }

    @Override
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("command", "givespace");
        this.putUserInfo(root);
        this.putSoftwareInfo(root);
        return root;
    }
}
