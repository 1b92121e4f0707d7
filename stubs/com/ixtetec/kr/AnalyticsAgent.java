// Stand-in for the in-house "kr" analytics SDK facade com.ixtetec.kr.AnalyticsAgent (not available).
// Sends nothing: each call is logged and kept in getRecordedCalls() for tests to read.
package com.ixtetec.kr;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AnalyticsAgent {
    private static final List<String> recordedCalls = Collections.synchronizedList(new ArrayList<String>());

    private AnalyticsAgent() {
    }

    public static void onNewUser(Context context) {
        record("onNewUser");
    }

    public static void onStartSession(Context context) {
        record("onStartSession");
    }

    public static void onEndSession(Context context) {
        record("onEndSession");
    }

    public static List<String> getRecordedCalls() {
        return recordedCalls;
    }

    private static void record(String call) {
        Log.d("kr-AnalyticsAgent", call);
        recordedCalls.add(call);
    }
}
