/*
 * Logs in with an ActionItem account and fills an AccountResponse with status, owner, quota, keys,
 * tips, invite code and first-import flag. userInfo is assembled here instead of by putUserInfo,
 * and its fields depend on account.isUrl().
 */
package com.dradavan.lynx.request;

import android.text.TextUtils;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.AccountResponse;
import com.dradavan.lynx.net.model.ActionItem;
import com.dradavan.lynx.net.model.UserInfo;
import com.dradavan.lynx.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class NqLoginRequest extends BaseRequest {
    private final ActionItem account;
    private final String randomCode;
    private final String sessionId;

    public NqLoginRequest(ActionItem account, String sessionId, String randomCode, Listener httpListener) {
        super(httpListener);
        this.account = account;
        this.sessionId = sessionId;
        this.randomCode = randomCode;
    }

    @Override
    protected void parseResponse(JSONObject root) {
        // parseFirstImport never returns null, so booleanValue() cannot throw here.
        tag = new AccountResponse();
        ((AccountResponse) tag).setStatus(parseStatus(root));
        ((AccountResponse) tag).setOwner(parseUserInfo(root));
        ((AccountResponse) tag).setSpace(parseUserQuota(root));
        ((AccountResponse) tag).setThumbnail(parseUserKeys(root));
        ((AccountResponse) tag).setData(parseTips(root));
        ((AccountResponse) tag).setName(parseInviteCode(root));
        ((AccountResponse) tag).setEnabled(parseFirstImport(root).booleanValue());
    }

    /**
     * userName feeds setNickName and alias feeds setUserName; the level defaults to 1 when type is
     * absent.
     */
    protected UserInfo parseUserInfo(JSONObject root) {
        JSONObject child = optObject(root, "userInfo", (JSONObject) null);
        UserInfo info = new UserInfo();
        info.setNickName(optString(child, "userName", (String) null));
        info.setUserName(optString(child, "alias", (String) null));
        info.setVipLevel(optInt(child, "type", 1));
        return info;
    }

    /**
     * When isUrl() is true, userInfo holds only userName, and account.url is passed through
     * AppConfig.encodeParam into a top-level "password". Otherwise, type and token go inside
     * userInfo and no password is sent.
     */
    @Override
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("command", "nqlogin");
        JSONObject userInfo = new JSONObject();
        userInfo.put("userName", account.value);
        if (!account.isUrl()) {
            userInfo.put("type", account.kind);
            userInfo.put("token", account.path);
        }
        root.put("userInfo", userInfo);
        if (account.isUrl()) {
            root.put("password", AppConfig.encodeParam(account.url));
        }
        // The pair is sent only when both values are non-empty; if either is missing, neither key
        // is added.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(randomCode)) {
            root.put("sessionId", sessionId);
            root.put("randomCode", randomCode);
        }

        this.putSoftwareInfo(root);
        return root;
    }
}
