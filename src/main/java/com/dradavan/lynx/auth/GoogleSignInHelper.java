/*
 * Wraps Google Sign-In through a GoogleApiClient and reports every outcome to a SignInCallback,
 * which also supplies the activity and the request code. connect must run first: it records
 * whether Play Services is available and, only then, builds the client. signIn, signOut and
 * onActivityResult all check that flag. When the flag is false, signIn and signOut report a Play
 * Services error through onConnectionFailed. Sign-in results come back through onActivityResult
 * and are routed by handleSignInResult.
 */
package com.dradavan.lynx.auth;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.dradavan.lynx.R;

public class GoogleSignInHelper {

    private com.google.android.gms.common.api.GoogleApiClient client;
    /**
     * Set only by connect, so it stays false until connect runs; a signIn call before that reports
     * the Play Services error.
     */
    private boolean available;
    /**
     * Package-private so that SignOutResultCallback can forward the sign-out status to it.
     */
    SignInCallback callback;

    public GoogleSignInHelper(SignInCallback listener) {
        this.callback = listener;
    }

    private void handleSignInResult(com.google.android.gms.auth.api.signin.GoogleSignInResult result) {
        if (result.isSuccess() && result.getSignInAccount() != null) {
            callback.onAccount(result.getSignInAccount());
        } else if (result.getStatus().getStatusCode() == 12501) {
            callback.showProgress();
        } else {
            callback.showError();
        }
    }

    private void showPlayServicesError() {
        String errorString = callback.getActivity().getString(R.string.google_play_services_unsupported_text);
        callback.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_INVALID, null, errorString));
    }

    public void connect() {
        android.support.v4.app.FragmentActivity activity = callback.getActivity();
        available = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;

        if (available) {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(callback.getActivity().getString(R.string.server_client_id))
                    .requestEmail()
                    .build();

            // enableAutoManage ties the client to the activity's lifecycle and sends connection
            // failures to callback, which is why SignInCallback extends
            // OnConnectionFailedListener.
            client = new com.google.android.gms.common.api.GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, callback)
                    .addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, options)
                    .build();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results carrying another request code are ignored, as is every result when Play Services
        // was unavailable at connect.
        if (available && requestCode == callback.getRequestCode()) {
            com.google.android.gms.auth.api.signin.GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    public void signIn() {
        if (available) {
            Intent intent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(client);
            callback.getActivity().startActivityForResult(intent, callback.getRequestCode());
        } else {
            showPlayServicesError();
        }
    }

    public void signOut() {
        if (available) {
            com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(client)
                    .setResultCallback(new SignOutResultCallback(this));
        } else {
            showPlayServicesError();
        }
    }
}
