/*
 * Opens the lock screen, choosing the calculator-style screen when that theme is enabled for the
 * current user and the PIN screen otherwise.
 */
package com.dradavan.lynx.view;

import android.content.Intent;

import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.view.theme.CalculatorThemeActivity;

class PinLockRunnable implements Runnable {
    final BaseLockActivity activity;

    PinLockRunnable(BaseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent;
        if (!AppPrefs.getInstance().isUseCalculateTheme(AppPrefs.getInstance().getUserName())) {
            intent = new Intent(activity, PinCodeActivity.class);
        } else {
            intent = new Intent(activity, CalculatorThemeActivity.class);
        }
        // When isRealPin is true it clears pinRequired and starts the screen on top. Otherwise the
        // new-task and clear-task flags make it replace every activity in the task.
        if (AppPrefs.getInstance().isRealPin(AppPrefs.getInstance().getUserName())) {
            BaseLockActivity.pinRequired = false;
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }
}
