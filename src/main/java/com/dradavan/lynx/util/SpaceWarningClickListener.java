/*
 * Handles the space warning dialog's main button, choosing by option. Option 1 closes the dialog,
 * then opens MySpaceActivity for cloud warnings or finishes the activity otherwise. Option 2
 * closes it, opens the device storage settings and finishes the activity unless cloud is set.
 */
package com.dradavan.lynx.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dradavan.lynx.view.MySpaceActivity;

final class SpaceWarningClickListener implements View.OnClickListener {
    final int option;
    final boolean cloud;
    final Activity activity;

    SpaceWarningClickListener(int optionC, boolean cloudC, Activity activityC) {
        cloud = cloudC;
        this.activity = activityC;
        this.option = optionC;
    }

    @Override
    public void onClick(View v) {
        // Other option values match no case, so the click neither closes the dialog nor does
        // anything else.
        switch (option) {
            case 1:
                DialogHelper.dismissDialog(DialogHelper.dialog);
                if (cloud) {
                    final Intent mySpace = new Intent(activity, MySpaceActivity.class);
                    activity.startActivity(mySpace);
                } else {
                    activity.finish();
                }
                break;
            case 2:
                // Opens the device storage settings.
                DialogHelper.dismissDialog(DialogHelper.dialog);
                final Intent memCard = new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS);
                activity.startActivity(memCard);
                if (!cloud) {
                    activity.finish();
                }
                break;
        }
    }
}
