/*
 * Holds the Google account from sign-in until the task runs, then hands its e-mail and ID token to
 * the shared login presenter.
 */
package com.dradavan.lynx.user.view;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.dradavan.lynx.net.model.ActionItem;

/**
 * Runs after a delay once Google sign-in returns on the register screen: logs in (nqlogin type 3)
 * with the account's e-mail and ID token.
 */
class RegisterGoogleSignInTask implements Runnable {
    final RegisterActivity activity;
    final GoogleSignInAccount account;

    RegisterGoogleSignInTask(RegisterActivity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        // The e-mail and ID token are read from the account when run is called, not when the task
        // is built.
        activity.loginPresenter.loginWithGoogle(ActionItem.ofVideo(account.getEmail(), account.getIdToken()));
    }
}
