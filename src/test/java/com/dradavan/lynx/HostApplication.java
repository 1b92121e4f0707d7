/*
 * Test application that puts a battery state in place before the app's own startup runs.
 */
package com.dradavan.lynx;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * The app as the host runs it: a device always holds the sticky battery broadcast, which
 * Robolectric's host has not sent, so this sends one (80 %, discharging) before the app starts.
 */
public class HostApplication extends LynxApplication {
    @Override
    public void onCreate() {
        sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // super.onCreate runs after the broadcast, so any sticky battery lookup made during app
        // startup already finds 80 of 100.
        super.onCreate();
    }
}
