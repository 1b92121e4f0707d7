/*
 * Sends a sendinvite command with an invite code and reads status, tips and the reply's email into
 * a NoticeResult.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.NoticeResult;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteRequest extends BaseRequest {

    private String inviteCode;

    public InviteRequest(String code, Listener listener) {
        super(listener);
        this.inviteCode = code;
    }

    @Override
    protected void parseResponse(JSONObject json) {
        this.response = new NoticeResult();
        ((NoticeResult)this.response).setStatus(this.parseStatus(json));
        ((NoticeResult)this.response).setData(this.parseTips(json));
        // The email is stored through setContent and is null when the reply has no email key.
        String email = optString(json, "email", (String)null);
        ((NoticeResult)this.response).setContent(email);
    }

    @Override
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("command", "sendinvite");
        this.putUserInfo(root);
        // The code is sent exactly as passed to the constructor.
        root.put("inviteCode", this.inviteCode);
        this.putSoftwareInfo(root);
        return root;
    }
}
