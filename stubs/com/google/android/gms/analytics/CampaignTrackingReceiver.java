// Stand-in for classic Google Analytics com.google.android.gms.analytics.CampaignTrackingReceiver (not
// on the build classpath). Logs and keeps the INSTALL_REFERRER "referrer" extra.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    private static volatile String lastReferrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        Log.d("GA-Campaign", "referrer = " + referrer);
        lastReferrer = referrer;
    }

    public static String getLastReferrer() {
        return lastReferrer;
    }
}
