/*
 * Reacts to the fake album switch by storing its state per user and updating the activity's switch
 * text and its two alternative layouts. Turning it on with no fake PIN saved opens the PIN screen
 * instead of changing the layouts.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.SwitchListener;

class FakePrivacySwitchCallback implements SwitchListener {
    final FakePrivacyAlbumActivity activity;

    FakePrivacySwitchCallback(FakePrivacyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        EventLogger.logFakeStatusOn();
        // The PIN state is read before the open flag is written. The flag is saved as true in both
        // branches, even when the user still has to create a PIN.
        boolean shamPinSet = AppPrefs.getInstance().isSetShamPin(AppPrefs.getInstance().getUserName());
        AppPrefs.getInstance().setFakeAlbumOpen(AppPrefs.getInstance().getUserName(), true);
        if(shamPinSet) {
            this.activity.switchText.setText(R.string.fake_privacy_switch_on);
            this.activity.offLayout.setVisibility(View.GONE);
            this.activity.resetPinLayout.setVisibility(View.VISIBLE);
        } else {
            // No fake PIN yet: let the user create one
            this.activity.startActivity(new Intent(this.activity, PinCodeActivity.class));
        }

    }

    @Override
    public void onSwitchOff() {
        EventLogger.logFakeStatusOff();
        // Off always shows the off layout and hides the reset-PIN layout, the reverse of the on
        // branch that has a PIN.
        this.activity.switchText.setText(R.string.fake_privacy_switch_off);
        this.activity.resetPinLayout.setVisibility(View.GONE);
        this.activity.offLayout.setVisibility(View.VISIBLE);
        AppPrefs.getInstance().setFakeAlbumOpen(AppPrefs.getInstance().getUserName(), false);
    }
}
