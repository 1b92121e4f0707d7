/*
 * Fans one install-referrer broadcast out to several receivers: the analytics campaign receiver
 * and two bundled referrer receivers get it in turn inside one try block, then InstallTracker
 * records the referrer.
 */
package com.dradavan.lynx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtetec.kr.receiver.KrReferrerReceiver;
import com.ixtetec.xp.receiver.XpReferrerReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.dradavan.lynx.auth.InstallTracker;

public class InstallReferrerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// If any of the three throws, the ones after it in this block do not run, but the
		// exception is swallowed so trackReferrer below still runs.
		try {
			CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
			receiver.onReceive(context, intent);
			XpReferrerReceiver xpReceiver = new XpReferrerReceiver();
			xpReceiver.onReceive(context, intent);
			KrReferrerReceiver krReceiver = new KrReferrerReceiver();
			krReceiver.onReceive(context, intent);
		} catch (Exception e) {
			// failures of the bundled referrer receivers are ignored
		}
		InstallTracker.trackReferrer(intent);
	}
}
