/*
 * Decline button of the fingerprint dialog: it sets the fingerprint switch back to off, then
 * cancels the dialog, writing no preference.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FingerprintDisableListener implements View.OnClickListener {
    final SettingActivity activity;
    FingerprintDisableListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fingerPrintSwitch.setState(false);
        activity.fingerPrintDialog.cancel();
    }
}
