/*
 * Opens the device's main Settings screen through the android.settings.SETTINGS action, then
 * cancels the fingerprint dialog so it is gone when the user returns.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

class OpenSystemSettingsListener implements View.OnClickListener {
    final SettingActivity activity;
    OpenSystemSettingsListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.settings.SETTINGS");
        activity.startActivity(intent);
        activity.fingerPrintDialog.cancel();
    }
}
