// Stand-in for the "xp" SDK device store com.ixtetec.xp.common.device.DeviceStore (not available):
// keeps the server-assigned device id in the private SharedPreferences file "xp_device".
package com.ixtetec.xp.common.device;

import android.content.Context;
import android.content.SharedPreferences;

public final class DeviceStore {
    private static DeviceStore instance;

    private final SharedPreferences prefs;

    private DeviceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("xp_device", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceStore getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceStore(context);
        }
        return instance;
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString("deviceId", deviceId).apply();
    }
}
