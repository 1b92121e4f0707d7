/*
 * Finishes the keyboard theme activity on any click of the view it is attached to.
 */
package com.dradavan.lynx.view.theme;

import android.view.View;

/**
 * This listener closes the activity when clicked.
 */
class CloseClickListener implements View.OnClickListener {

    final KeyboardThemeActivity activity;

    CloseClickListener(KeyboardThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
