/*
 * Host contract for GoogleSignInHelper. It supplies the activity and the request code, and it
 * receives the account, the sign-out status, progress and error calls, and connection failures
 * through OnConnectionFailedListener.
 */
package com.dradavan.lynx.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface SignInCallback extends com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    android.support.v4.app.FragmentActivity getActivity();
    void onAccount(GoogleSignInAccount account);
    void onStatus(Status status);
    void showProgress();
    void showError();
    int getRequestCode();
}
