/*
 * Switches back to the classic keyboard when clicked: logs the event, stores false for the current
 * user's calculator-theme setting, shows a toast, then applies the classic keyboard.
 */
package com.dradavan.lynx.view.theme;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppPrefs;

/**
 * This listener switches to the classic keyboard theme.
 */
class ClassicKeyboardClickListener implements View.OnClickListener {

    final KeyboardThemeActivity activity;

    ClassicKeyboardClickListener(KeyboardThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logCamouflageClassic();
        // false clears the setting that the calculator listener sets to true.
        AppPrefs.getInstance().setUseCalculateTheme(AppPrefs.getInstance().getUserName(), false);
        activity.showToast(R.string.classic_keyboard_toast);
        activity.applyClassicKeyboard();
    }
}
