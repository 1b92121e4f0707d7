// Stand-in for the "kr" SDK's INSTALL_REFERRER receiver com.ixtetec.kr.receiver.KrReferrerReceiver
// (not available). Logs and keeps the "referrer" extra.
package com.ixtetec.kr.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class KrReferrerReceiver extends BroadcastReceiver {
    private static volatile String lastReferrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        Log.d("kr-ReferrerReceiver", "referrer = " + referrer);
        lastReferrer = referrer;
    }

    public static String getLastReferrer() {
        return lastReferrer;
    }
}
