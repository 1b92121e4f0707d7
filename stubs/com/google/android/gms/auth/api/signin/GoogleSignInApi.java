// Stand-in for Google Play services com.google.android.gms.auth.api.signin.GoogleSignInApi (not on the
// build classpath).
//
// getSignInIntent returns an Intent with ACTION_SIGN_IN and no component; a test (or whoever
// answers it) replies with a result Intent carrying the extras EXTRA_EMAIL ("email") and
// EXTRA_ID_TOKEN ("idToken"). getSignInResultFromIntent turns that reply into a GoogleSignInResult:
// no reply or no e-mail is SIGN_IN_CANCELLED (12501) unless EXTRA_STATUS_CODE ("statusCode") says
// otherwise.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_STATUS_CODE = "statusCode";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";

    public static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        Object options = client.getApiOptions(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API);
        if (options instanceof GoogleSignInOptions) {
            intent.putExtra(EXTRA_SERVER_CLIENT_ID, ((GoogleSignInOptions) options).getServerClientId());
        }
        return intent;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        String email = data.getStringExtra(EXTRA_EMAIL);
        int code = data.getIntExtra(EXTRA_STATUS_CODE, email != null ? 0 : SIGN_IN_CANCELLED);
        if (code != 0) {
            return new GoogleSignInResult(null, new Status(code));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(email, data.getStringExtra(EXTRA_ID_TOKEN));
        return new GoogleSignInResult(account, new Status(0));
    }

    /**
     * This stub ignores the client, and its result is already resolved with status 0; Play
     * services resolves it only after signing out.
     */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>(new Status(0));
    }
}
