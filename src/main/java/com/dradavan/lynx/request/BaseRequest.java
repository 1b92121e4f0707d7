/*
 * Provides request subclasses with a shared JSON exchange compressed with zlib. buildBody asks the
 * subclass for its request object through buildRequestJson, serialises it as UTF-8 and deflates
 * it. parseBody inflates the reply, decodes it as UTF-8 JSON and hands the root to the subclass's
 * parseResponse. The opt helpers read a key and fall back to a default instead of throwing, so the
 * parse helpers can chain through missing or null nodes and still return filled objects.
 * putUserInfo and putSoftwareInfo add the userInfo and softwareInfo nodes, and getUrl sends
 * requests to AppConfig.getCloudUrl unless a subclass overrides it.
 */
package com.dradavan.lynx.request;

import android.text.TextUtils;
import android.util.Log;

import com.dradavan.lynx.net.http.AbstractRequest;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.FileTag;
import com.dradavan.lynx.net.model.LoginInfo;
import com.dradavan.lynx.net.model.ResponseData;
import com.dradavan.lynx.net.model.ResultStatus;
import com.dradavan.lynx.net.model.SpaceInfo;
import com.dradavan.lynx.net.model.ThumbnailInfo;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest extends AbstractRequest {

    public BaseRequest(Listener httpListener) {
        super(httpListener);
    }

    /**
     * Uses the one-argument URLEncoder.encode, which encodes with the platform default charset and
     * turns spaces into '+'.
     */
    public static String urlEncode(String oriString) {
        return URLEncoder.encode(oriString);
    }

    /**
     * get the value of key item specified in JSONObject.
     */
    public static String optString(JSONObject object, String key, String defValue) {
        // Any failure falls back to defValue, including a missing key or a null object whose
        // NullPointerException is also caught. getString coerces non-string values, so {"n":5}
        // read with key "n" gives "5".
        String result = defValue;
        try {
            result = object.getString(key);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Skips null and swallows IOException, so the cleanup in finally blocks never throws.
     */
    private static void closeQuietly(Closeable clz) {
        if (clz != null) {
            try {
                clz.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns an empty list when "buttons" is absent or is not an array, since optArray then
     * yields the empty default. If an element is not an object, getJSONObject throws and the loop
     * stops, keeping the tags collected so far.
     */
    private ArrayList parseButtons(JSONObject object) {
        ArrayList result = new ArrayList();

        if (object.has("buttons")) {
            JSONArray buttonList = optArray(object, "buttons", new JSONArray());
            try {
                for (int idx = 0; idx < buttonList.length(); ++idx) {
                    JSONObject jsonObject = buttonList.getJSONObject(idx);
                    result.add(parseButton(jsonObject));
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }

    /**
     * Decompresses zlib data in 256-byte chunks into a growing buffer. Returns null for null input
     * or when decompression fails, for example on a corrupt stream; a valid stream that inflates
     * to nothing gives an empty array.
     */
    public static byte[] inflate(byte[] buffer) {
        byte[] outBuffer = null;
        if (buffer != null) {
            ByteArrayInputStream in = null;
            InflaterInputStream inflater = null;
            ByteArrayOutputStream out = null;
            try {
                in = new ByteArrayInputStream(buffer);
                inflater = new InflaterInputStream(in);
                byte[] bufTmp = new byte[256];
                out = new ByteArrayOutputStream();
                int len;
                while ((len = inflater.read(bufTmp, 0, bufTmp.length)) != -1) {
                    out.write(bufTmp, 0, len);
                }
                out.flush();
                outBuffer = out.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(out);
                closeQuietly(in);
                closeQuietly(inflater);
            }
        }
        return outBuffer;
    }

    /**
     * Compresses the whole buffer in one write. finish() must run before toByteArray so that the
     * final block and checksum are in out. Returns null for null input or on failure.
     */
    private static byte[] deflate(byte[] buffer) {
        byte[] outBuffer = null;
        if (buffer != null) {
            ByteArrayOutputStream out = null;
            DeflaterOutputStream deflater = null;
            try {
                out = new ByteArrayOutputStream();
                deflater = new DeflaterOutputStream(out);
                deflater.write(buffer);
                deflater.finish();
                deflater.flush();
                outBuffer = out.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(out);
                closeQuietly(deflater);
            }
        }
        return outBuffer;
    }

    /**
     * type falls back to 0, and the label, read from "content", falls back to null.
     */
    private FileTag parseButton(JSONObject jsonObject) {
        FileTag buttonItem = new FileTag();
        buttonItem.setType(optInt(jsonObject, "type", 0));
        buttonItem.setLabel(optString(jsonObject, "content", (String) null));
        return buttonItem;
    }

    /**
     * optInt, optLong, optArray, optObject and optBoolean follow the same fallback pattern as
     * optString. For example, getInt coerces {"k":"12"} to 12, but a value "abc" or a null object
     * yields defaultValue.
     */
    protected int optInt(JSONObject object, String key, int defaultValue) {
        int result = defaultValue;
        try {
            result = object.getInt(key);
        } catch (Exception e) {
        }
        return result;
    }

    protected long optLong(JSONObject object, String key, long defaultValue) {
        long result = defaultValue;
        try {
            result = object.getLong(key);
        } catch (Exception e) {
        }
        return result;
    }

    protected JSONArray optArray(JSONObject object, String key, JSONArray defaultValue) {
        JSONArray result = defaultValue;
        try {
            result = object.getJSONArray(key);
        } catch (Exception e) {
        }
        return result;
    }

    protected JSONObject optObject(JSONObject object, String key, JSONObject defaultValue) {
        JSONObject result = defaultValue;
        try {
            result = object.getJSONObject(key);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Called by parseBody with the decoded root; the implementations in this package assign their
     * parsed result object to tag.
     */
    protected abstract void parseResponse(JSONObject jsonObj);

    protected boolean optBoolean(JSONObject object, String key, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            result = object.getBoolean(key);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns false without calling parseResponse when inflate fails or yields zero bytes. A body
     * that is not valid JSON makes the JSONObject constructor throw JSONException to the caller.
     * The decoded text is logged only in debug mode.
     */
    @Override
    protected boolean parseBody(byte[] body) throws UnsupportedEncodingException, JSONException {
        boolean result = false;
        byte[] outBody = inflate(body);
        if (outBody != null && outBody.length >= 1) {
            String responseStr = new String(outBody, "UTF-8");
            if (!TextUtils.isEmpty(responseStr)) {
                if (AppConfig.isDebugMode()) {
                    Log.i(AppConfig.getLogTag(), "Response:" + responseStr);
                }
                JSONObject responseRoot = new JSONObject(responseStr);
                parseResponse(responseRoot);
                result = true;
            }
        }
        return result;
    }

    /**
     * Each value is read from AppConfig when the body is built, not when the request is
     * constructed.
     */
    protected void putSoftwareInfo(JSONObject parent) throws JSONException {
        JSONObject info = new JSONObject();

        info.put("version", AppConfig.getPlatformId());
        info.put("os", AppConfig.getProductId());
        info.put("partner", AppConfig.getAppType());
        info.put("language", AppConfig.getLocaleCode());
        info.put("protocol", AppConfig.getAppVersion());
        info.put("imsi", AppConfig.getSubscriberId());
        parent.put("softwareInfo", info);
    }

    /**
     * Read from AppConfig at build time, like putSoftwareInfo.
     */
    protected void putUserInfo(JSONObject parent) throws JSONException {
        JSONObject userNode = new JSONObject();
        userNode.put("userName", AppConfig.getCurrentUserId());
        userNode.put("accessToken", AppConfig.getUserAccount());
        parent.put("userInfo", userNode);
    }


    /**
     * A JSONException from buildRequestJson propagates. The plain JSON is logged before
     * compression only in debug mode, and the result is null if deflate fails.
     */
    @Override
    protected byte[] buildBody() throws UnsupportedEncodingException, JSONException {
        JSONObject node = buildRequestJson();
        byte[] inBody = node.toString().getBytes("UTF-8");
        if (AppConfig.isDebugMode()) {
            Log.i(AppConfig.getLogTag(), "Request:" + node.toString());
        }
        return deflate(inBody);
    }

    /**
     * A missing "status" or "message" node leaves null objects, which the opt helpers absorb,
     * giving code -888 with a null message and detail. For example, {"status":{"code":0}} yields
     * code 0 with a null message and detail.
     */
    protected ResultStatus parseStatus(JSONObject root) {
        JSONObject status = optObject(root, "status", (JSONObject) null);
        JSONObject errorInfo = optObject(status, "message", (JSONObject) null);
        ResultStatus statusInfo = new ResultStatus();
        statusInfo.setCode(optInt(status, "code", -888));
        statusInfo.setMessage(optString(errorInfo, "title", (String) null));
        statusInfo.setDetail(optString(errorInfo, "content", (String) null));
        return statusInfo;
    }

    @Override
    public String getUrl() {
        return AppConfig.getCloudUrl();
    }

    /**
     * quota and used default to -1 when absent; the name comes from userInfo.accessToken.
     */
    protected SpaceInfo parseUserQuota(JSONObject root) {
        JSONObject child = optObject(root, "userInfo", (JSONObject) null);
        SpaceInfo quota = new SpaceInfo();
        quota.setName(optString(child, "accessToken", (String) null));
        quota.setTotal(optLong(child, "quota", -1));
        quota.setUsed(optLong(child, "used", -1));
        return quota;
    }

    /**
     * url is read from userInfo.key and path from userInfo.oldKey, each null when absent.
     */
    protected ThumbnailInfo parseUserKeys(JSONObject root) {
        JSONObject child = optObject(root, "userInfo", (JSONObject) null);
        ThumbnailInfo keys = new ThumbnailInfo();
        keys.setUrl(optString(child, "key", (String) null));
        keys.setPath(optString(child, "oldKey", (String) null));
        return keys;
    }

    /**
     * null when userInfo or inviteCode is missing.
     */
    protected String parseInviteCode(JSONObject root) {
        JSONObject child = optObject(root, "userInfo", (JSONObject) null);
        return optString(child, "inviteCode", (String) null);
    }

    protected abstract JSONObject buildRequestJson() throws JSONException;

    /**
     * Returns false when either node is missing; autoboxing means the result is never null.
     */
    protected Boolean parseFirstImport(JSONObject root) {
        JSONObject child = optObject(root, "userInfo", (JSONObject) null);
        return optBoolean(child, "haveFirstImport", false);
    }

    /**
     * defaultGalleryId goes to setUserName and defaultGalleryName to setPassword.
     */
    protected LoginInfo parseDefaultGallery(JSONObject root) {
        JSONObject child = optObject(root, "userInfo", (JSONObject) null);
        LoginInfo info = new LoginInfo();
        info.setUserName(optString(child, "defaultGalleryId", (String) null));
        info.setPassword(optString(child, "defaultGalleryName", (String) null));
        return info;
    }

    /**
     * Returns null when the reply has no "tips" object; otherwise the raw node is first passed to
     * AppUtil.saveTipInfo. A non-empty url is prefixed with the website URL and a slash, so "help"
     * becomes getWebsiteUrl() + "/help". An empty or missing url is stored unchanged.
     */
    protected ResponseData parseTips(JSONObject root) {
        ResponseData data = null;
        JSONObject tips = optObject(root, "tips", (JSONObject) null);
        if (tips != null) {
            AppUtil.saveTipInfo(tips);
            data = new ResponseData();
            data.setName(optString(tips, "title", (String) null));
            data.setValue(optString(tips, "content", (String) null));
            String address = optString(tips, "url", (String) null);
            if (!TextUtils.isEmpty(address)) {
                address = AppConfig.getWebsiteUrl() + "/" + address;
            }
            data.setDescription(address);
            data.setItems(parseButtons(tips));
        }
        return data;
    }
}
