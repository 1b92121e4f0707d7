/*
 * Lets the ENTER and numpad ENTER keys act like the calculator's on-screen enter key.
 */
package com.dradavan.lynx.view.theme;

import android.view.KeyEvent;
import android.view.View;

/**
 * Handles the ENTER and numpad ENTER keys when they are released.
 */
class EnterKeyListener implements View.OnKeyListener {

    final CalculatorThemeActivity activity;

    EnterKeyListener(CalculatorThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // Acting only on release keeps one press from triggering onEnter twice, and the
                // pressed key is recorded before onEnter runs.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.pressedKey = activity.enterKey;
                    activity.onEnter();
                }
                // Consuming both down and up keeps ENTER from the view's own handling, while other
                // keys return false and pass through.
                return true;
            default:
                break;
        }
        return false;
    }
}
