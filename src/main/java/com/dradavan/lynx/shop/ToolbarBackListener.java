/*
 * Toolbar back arrow handler: logs the same page-quit and back events as onBackPressed, then
 * finishes the activity directly instead of going through onBackPressed, so the events are not
 * logged twice.
 */
package com.dradavan.lynx.shop;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;

class ToolbarBackListener implements View.OnClickListener {
    final SpaceShopActivity activity;

    ToolbarBackListener(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackSpacePageQuit();
        EventLogger.logBuyBack();
        activity.finish();
    }
}
