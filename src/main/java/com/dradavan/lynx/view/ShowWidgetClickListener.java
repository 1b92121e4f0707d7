/*
 * Click handler that flips the settings activity's video-sync switch with toggle instead of
 * setting a fixed state.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ShowWidgetClickListener implements View.OnClickListener {
    final SettingActivity activity;
    ShowWidgetClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.syncVideoSwitch.toggle();
    }
}
