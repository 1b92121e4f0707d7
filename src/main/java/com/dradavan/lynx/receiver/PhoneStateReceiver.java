/*
 * A broadcast receiver that restarts the download manager, plus static checks for Wi-Fi, battery
 * level and activity visibility. The receiver component can be switched on or off at runtime
 * through the package manager, and it gets broadcasts only while enabled. onReceive acts only when
 * a user id is stored in AppConfig.
 */
package com.dradavan.lynx.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.dradavan.lynx.download.DownloadManager2;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.view.BaseLockActivity;

public class PhoneStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null or empty current user id means the broadcast is ignored and no download check
		// starts.
		if (!TextUtils.isEmpty(AppConfig.getCurrentUserId())) {
			DownloadManager2.getInstance().checkStart();
		}
	}

	/**
	 * Enables the component persistently, and DONT_KILL_APP keeps the running process alive while
	 * the setting changes. Both enable and disable use the application context from AppConfig.
	 */
	public static void enableReceiver() {
		Context context = AppConfig.getAppContext();

		PackageManager pm = context.getPackageManager();

		ComponentName compName = new ComponentName(context, PhoneStateReceiver.class);
		pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	public static void disableReceiver() {
		Context context = AppConfig.getAppContext();

		PackageManager pm = context.getPackageManager();

		ComponentName compName = new ComponentName(context, PhoneStateReceiver.class);
		pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	/**
	 * True only when an active network exists, is connected or connecting, and is of Wi-Fi type;
	 * no active network gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getActiveNetworkInfo();
		return mWifi != null && mWifi.isConnectedOrConnecting() && mWifi.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isActivityVisible() {
		return BaseLockActivity.isActivityVisible();
	}

	public static boolean isBatterySufficient(Context context) {
		// Passing a null receiver reads the sticky battery broadcast once without registering
		// anything.
		Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

		// While charging or full, the level is not checked. Otherwise level 8 with scale 100 gives
		// 0.08, which is not above 0.1, so false; level 11 gives 0.11 and passes; exactly 10%
		// fails.
		if (!isCharging) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			float batteryPct = level / (float) scale;

			// Written as a negated comparison, so a NaN ratio also returns false.
			if (!(batteryPct > 0.1f)) {
				return false;
			}
		}

		return true;
	}
}
