/*
 * Captures a share code from an incoming Intent and keeps it in AppPrefs until consumeShareCode
 * takes it. trackView reads the code from a view Intent's data string. trackReferrer decodes the
 * referrer extra, parses it as query parameters and takes utm_content when utm_source matches.
 * saveShareCode stores only non-empty codes, so an empty match leaves any earlier code in place.
 */
package com.dradavan.lynx.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dradavan.lynx.util.AppPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class InstallTracker {

    public static String consumeShareCode() {
        // Reads the stored code and then overwrites it, so a later call does not return this code
        // again unless it is saved anew.
        String code = AppPrefs.getInstance().getShareCodeFromDeepLink();
        AppPrefs.getInstance().setShareCodeFromDeepLink("");
        return code;
    }

    private static HashMap parseParams(String query) {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Parsing "a=1&b=2" gives {a=1, b=2}. A pair with no '=' throws on keyValue[1], and
            // the catch ends parsing with the pairs read so far. A value that itself contains '='
            // keeps only the part before it.
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                String[] keyValue = pair.split("=");
                params.put(keyValue[0], keyValue[1]);
            }
        } catch (Exception e) {
            // Do nothing
        }
        return params;
    }

    public static void trackView(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null && data.contains("lynx-code")) {
            // Keeps the text after the last '/'; if there is no slash, lastIndexOf returns -1 and
            // the whole data string is kept.
            saveShareCode(data.substring(data.lastIndexOf("/") + 1));
        }
    }

    public static void trackReferrer(Intent intent) {
        try {
            String referrer = intent.getStringExtra("referrer");
            if (!TextUtils.isEmpty(referrer)) {
                Log.d("lynxIntent", "intent = " + intent);
                Log.d("lynxIntent", "extra =" + intent.getExtras());
                try {
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    referrer = URLDecoder.decode(referrer);
                }
                HashMap params = parseParams(referrer);
                String source = (String) params.get("utm_source");
                // This test passes when utm_source is a suffix of "sharecode". A missing
                // utm_source makes endsWith throw, and the outer catch then drops the referrer.
                if ("sharecode".endsWith(source)) {
                    String shareCode = (String) params.get("utm_content");
                    if (!TextUtils.isEmpty(shareCode)) {
                        Log.d("lynxIntent", "sharecode =" + shareCode);
                        saveShareCode(shareCode);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private static void saveShareCode(String shareCode) {
        if (!TextUtils.isEmpty(shareCode)) {
            AppPrefs.getInstance().setShareCodeFromDeepLink(shareCode);
        }
    }
}
