/*
 * Handles the space warning dialog's cancel button: it closes the dialog held in DialogHelper and,
 * when the warning is not about cloud space, also finishes the activity.
 */
package com.dradavan.lynx.util;

import android.app.Activity;
import android.view.View;

final class SpaceWarningCancelListener implements View.OnClickListener {
    final Activity activity;
    final boolean cloud;

    SpaceWarningCancelListener(boolean cloudC, Activity activityC) {
        cloud = cloudC;
        this.activity = activityC;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog(DialogHelper.dialog);
        if (!cloud)
            activity.finish();
    }
}
