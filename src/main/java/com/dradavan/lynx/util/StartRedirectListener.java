/*
 * On click, marks the user as logged out and due to log in again, opens the start screen and
 * finishes the current activity; unlike the login redirect, it checks no user type.
 */
package com.dradavan.lynx.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.user.view.StartActivity;

final class StartRedirectListener implements View.OnClickListener {
    final Activity activity;

    StartRedirectListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.getInstance().setLogin(false);
        AppPrefs.getInstance().setReLogin(true);
        final Intent loginActivity = new Intent(activity, StartActivity.class);
        activity.startActivity(loginActivity);
        activity.finish();
    }
}
