/*
 * Runnable that completes Google sign-in on LoginActivity. It wraps the account's email and ID
 * token with ActionItem.ofVideo and hands them to the login presenter. getIdToken returns null
 * unless the sign-in options requested an ID token.
 */
package com.dradavan.lynx.user.view;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.dradavan.lynx.net.model.ActionItem;

class GoogleSignInTask implements Runnable {
    final GoogleSignInAccount account;
    final LoginActivity activity;

    GoogleSignInTask(LoginActivity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        this.activity.loginPresenter.loginWithGoogle(ActionItem.ofVideo(this.account.getEmail(), this.account.getIdToken()));
    }
}
