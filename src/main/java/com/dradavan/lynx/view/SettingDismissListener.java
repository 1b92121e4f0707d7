/*
 * Click handler that flips the settings fingerprint switch with toggle, rather than setting a
 * fixed state.
 */
package com.dradavan.lynx.view;

import android.view.View;

class SettingDismissListener implements View.OnClickListener {
    final SettingActivity activity;
    SettingDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fingerPrintSwitch.toggle();
    }
}
