/*
 * Click handler that cancels the settings activity's fingerprint dialog without changing the
 * switch or any stored preference.
 */
package com.dradavan.lynx.view;

import android.view.View;

class DismissTipListener implements View.OnClickListener {
    final SettingActivity activity;
    DismissTipListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fingerPrintDialog.cancel();
    }
}
