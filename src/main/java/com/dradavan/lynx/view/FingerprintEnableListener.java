/*
 * Confirm button of the fingerprint dialog: it logs the event, cancels the dialog, and stores as
 * the current account's fingerprint-open flag whether FingerprintHelper reports fingerprints on
 * the device.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.fingerprint.FingerprintHelper;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.LogUtil;

class FingerprintEnableListener implements View.OnClickListener {
    final SettingActivity activity;
    FingerprintEnableListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logSettingsFingerOn();
        activity.fingerPrintDialog.cancel();
        AppPrefs.getInstance().setPrintFingerOpen(AppPrefs.getInstance().getCurrentAccount(), FingerprintHelper.hasFingerprints());
        LogUtil.logDebug("mrossi", "hasFingerprints = " + FingerprintHelper.hasFingerprints());
        // With no fingerprints the stored flag is already false, so the switch is turned back off
        // and the system fingerprint dialog is shown instead.
        if (!FingerprintHelper.hasFingerprints()) {
            activity.fingerPrintSwitch.setState(false);
            activity.showSystemFingerPrintDialog();
        }
    }
}
