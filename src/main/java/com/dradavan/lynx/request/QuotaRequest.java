/*
 * Sends the "quota" command and fills a QuotaResponse with status, space usage, tips and the
 * invited flag from userInfo.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.QuotaResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class QuotaRequest extends BaseRequest {
    public QuotaRequest(Listener httpListener) {
        super(httpListener);
    }

    @Override
    protected void parseResponse(JSONObject root) {
        tag = new QuotaResponse();
        ((QuotaResponse) tag).setStatus(parseStatus(root));
        ((QuotaResponse) tag).setQuota(parseUserQuota(root));
        ((QuotaResponse) tag).setData(parseTips(root));
        ((QuotaResponse) tag).setEnabled(parseInvited(root));
    }

    /**
     * false when userInfo or its "invited" key is missing or not coercible to a boolean.
     */
    protected boolean parseInvited(JSONObject root) {
        JSONObject child = optObject(root, "userInfo", (JSONObject) null);
        return optBoolean(child, "invited", false);
    }

    @Override
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("command", "quota");
        putUserInfo(root);
        putSoftwareInfo(root);
        return root;
    }
}
