/*
 * Receives the Facebook login result on the register screen and passes the access token to the
 * shared login presenter. Failures and cancels are tracked as events, and failures also get an
 * alert snackbar.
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
 * Facebook result on the register screen: the access token goes to nqlogin (type 2).
 */
class RegisterFacebookCallback implements FacebookCallback<LoginResult> {
    final RegisterActivity activity;

    RegisterFacebookCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        AccessToken token = result.getAccessToken();
        // The dialog is opened before the presenter call so it is showing while the request runs;
        // nothing in this class dismisses it.
        activity.showLoadingDialog();
        activity.loginPresenter.loginWithFacebook(ActionItem.ofPicture((String) null, token.getToken()));
    }

    @Override
    public void onError(FacebookException error) {
        EventTracker.trackSignUpFacebookFailed();
        // Only the error path sets backAllowed to true again; onCancel leaves it as it is and
        // shows nothing.
        activity.backAllowed = true;
        SnackbarUtil.makeAlertSnackbar(activity.findViewById(R.id.register_main), R.string.login_error, -1).show();
    }

    @Override
    public void onCancel() {
        EventTracker.trackSignUpFacebookCancel();
    }
}
