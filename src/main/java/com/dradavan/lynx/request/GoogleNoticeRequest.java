/*
 * Sends the "googlenotice" command carrying a caller-supplied JSON string, and keeps the reply's
 * status and tips in a PlainDataResponse.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.PlainDataResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleNoticeRequest extends BaseRequest {
    /**
     * Sent as a string value, so the JSON is nested as text rather than as an object.
     */
    private String googleNoticeJson;

    public GoogleNoticeRequest(String googleNoticeJson, Listener httpListener) {
        super(httpListener);
        this.googleNoticeJson = googleNoticeJson;
    }

    @Override
    protected void parseResponse(JSONObject root) {
        tag = new PlainDataResponse();
        ((PlainDataResponse) tag).setStatus(parseStatus(root));
        ((PlainDataResponse) tag).setData(parseTips(root));
    }

    @Override
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("command", "googlenotice");
        putUserInfo(root);
        putSoftwareInfo(root);
        root.put("googleNoticeJson", googleNoticeJson);
        return root;
    }
}
