/*
 * Facebook SDK login callback for LoginActivity. A successful login shows the activity's loading
 * dialog and passes the access token string to its login presenter. An error records a failure
 * event, allows leaving the screen again and shows an alert. A cancel only records an event.
 */
package com.dradavan.lynx.user.view;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.net.model.ActionItem;
import com.dradavan.lynx.view.SnackbarUtil;

/**
 * In login process
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final LoginActivity loginActivity;

    FacebookLoginCallback(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        AccessToken token = result.getAccessToken();
        loginActivity.showLoadingDialog();
        // The dialog is shown before the presenter call. The ActionItem carries a null first value
        // and the Facebook token string as its second.
        loginActivity.loginPresenter.loginWithFacebook(ActionItem.ofPicture((String) null, token.getToken()));
    }

    @Override
    public void onError(FacebookException error) {
        EventTracker.trackLogInFacebookFailed();
        loginActivity.backAllowed = true;
        SnackbarUtil.makeAlertSnackbar(loginActivity.findViewById(R.id.login_main), R.string.login_error, -1).show();
    }

    @Override
    public void onCancel() {
        // Unlike onError, cancelling changes no activity state; backAllowed and any dialog stay as
        // they were.
        EventTracker.trackLogInFacebookCancel();
    }
}
