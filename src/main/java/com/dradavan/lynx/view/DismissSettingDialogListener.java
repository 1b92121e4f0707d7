/*
 * Cancels the settings activity's clear-cache dialog when clicked; the null check makes a click
 * harmless if that dialog was never created.
 */
package com.dradavan.lynx.view;

import android.view.View;

class DismissSettingDialogListener implements View.OnClickListener {
    final SettingActivity activity;
    DismissSettingDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.clearCacheDialog != null) {
            activity.clearCacheDialog.cancel();
        }
    }
}
