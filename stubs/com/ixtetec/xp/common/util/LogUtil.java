// Stand-in for the "xp" SDK logger com.ixtetec.xp.common.util.LogUtil (not available): android.util.Log.
package com.ixtetec.xp.common.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "xp-sdk";

    private LogUtil() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
