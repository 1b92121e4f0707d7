/*
 * On click, puts the settings activity's clear-cache dialog into its loading state and, 1500 ms
 * later on the shared handler, runs CancelShareRefreshRunnable.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.util.HandlerUtil;

class CancelShareListener implements View.OnClickListener {
    final SettingActivity activity;
    CancelShareListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearCacheDialog.showLoading();
        HandlerUtil.getHandler().postDelayed(new CancelShareRefreshRunnable(this), 1500);
    }
}
