// Stand-in for the "xp" SDK's INSTALL_REFERRER receiver com.ixtetec.xp.receiver.XpReferrerReceiver
// (not available). Logs and keeps the "referrer" extra.
package com.ixtetec.xp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class XpReferrerReceiver extends BroadcastReceiver {
    private static volatile String lastReferrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        Log.d("xp-ReferrerReceiver", "referrer = " + referrer);
        lastReferrer = referrer;
    }

    public static String getLastReferrer() {
        return lastReferrer;
    }
}
