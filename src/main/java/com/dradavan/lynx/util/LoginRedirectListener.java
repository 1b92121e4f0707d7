/*
 * On click, marks the user as logged out and due to log in again, flags an account exception for
 * users of type 1, then opens the login screen and closes the current activity.
 */
package com.dradavan.lynx.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.user.view.LoginActivity;

final class LoginRedirectListener implements View.OnClickListener {
    final Activity activity;

    LoginRedirectListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.getInstance().setLogin(false);
        AppPrefs.getInstance().setReLogin(true);
        
        if (1 == UserRepository.getInstance().getUserType(AppPrefs.getInstance().getUserName())){
            AppPrefs.getInstance().setAccountException(true);
        }
        final Intent loginActivity = new Intent(activity, LoginActivity.class);
        activity.startActivity(loginActivity);
        // Finishing after starting the login screen removes the current activity, so Back does not
        // return to it.
        activity.finish();
    }
}
