// Stand-in for the "xp" SDK preferences com.ixtetec.xp.common.SettingsStore (not available):
// values go to the private SharedPreferences file "xp_settings".
package com.ixtetec.xp.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {
    private static SettingsStore instance;

    private final SharedPreferences prefs;

    private SettingsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("xp_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
