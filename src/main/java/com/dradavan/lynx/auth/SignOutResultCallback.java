/*
 * Receives the result of a sign-out request from GoogleSignInApi and forwards it, as a Status, to
 * the SignInCallback held by the helper that started the sign-out.
 */
package com.dradavan.lynx.auth;

import com.google.android.gms.common.api.Status;

class SignOutResultCallback implements com.google.android.gms.common.api.ResultCallback {
    final GoogleSignInHelper helper;

    SignOutResultCallback(GoogleSignInHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {
        // The cast expects a Status; any other Result type would throw ClassCastException at this
        // point.
        onStatus((Status) result);
    }

    public void onStatus(Status status) {
        helper.callback.onStatus(status);
    }
}
