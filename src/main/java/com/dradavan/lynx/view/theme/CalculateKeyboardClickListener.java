/*
 * Switches to the calculator keyboard when clicked: logs the event, saves the choice for the
 * current user, applies it on the activity, then shows a confirming toast.
 */
package com.dradavan.lynx.view.theme;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppPrefs;

/**
 * This listener switches to the calculator keyboard theme.
 */
class CalculateKeyboardClickListener implements View.OnClickListener {

    final KeyboardThemeActivity activity;

    CalculateKeyboardClickListener(KeyboardThemeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        EventLogger.logCamouflageCalculator();
        // Stored per user name, with true selecting the calculator theme.
        AppPrefs.getInstance().setUseCalculateTheme(AppPrefs.getInstance().getUserName(), true);
        activity.applyCalculateKeyboard();
        activity.showToast(R.string.calculate_keyboard_toast);
    }
}
