/*
 * Click handler that flips the settings activity's random PIN switch with toggle rather than
 * setting a fixed state.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ToggleClickListener2 implements View.OnClickListener {
    final SettingActivity activity;
    ToggleClickListener2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.randomPinSwitch.toggle();
    }
}
