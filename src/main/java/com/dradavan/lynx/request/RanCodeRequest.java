/*
 * Sends the "rancode" command with software info only, without any userInfo, and reads two strings
 * from the top level of the reply.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.SessionResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RanCodeRequest extends BaseRequest {
    public RanCodeRequest(Listener httpListener) {
        super(httpListener);
    }

    @Override
    protected void parseResponse(JSONObject root) {
        // randomCode goes to setSessionId and sessionId to setToken; each is null when absent.
        tag = new SessionResponse();
        ((SessionResponse) tag).setStatus(parseStatus(root));
        ((SessionResponse) tag).setSessionId(optString(root, "randomCode", (String) null));
        ((SessionResponse) tag).setToken(optString(root, "sessionId", (String) null));
    }

    @Override
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("command", "rancode");
        putSoftwareInfo(root);
        return root;
    }
}
