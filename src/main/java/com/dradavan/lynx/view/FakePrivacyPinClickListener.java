/*
 * Opens the PIN screen so the current user can reset the fake PIN.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.util.AppPrefs;

class FakePrivacyPinClickListener implements View.OnClickListener {
    final FakePrivacyAlbumActivity activity;

    FakePrivacyPinClickListener(FakePrivacyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The reset flag is stored under the user name before PinCodeActivity is launched, so it
        // is already saved when that screen starts.
        AppPrefs.getInstance().setResetShamPin(AppPrefs.getInstance().getUserName(), true);
        this.activity.startActivity(new Intent(this.activity, PinCodeActivity.class));
    }
}
