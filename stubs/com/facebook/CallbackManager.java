// Stand-in for the Facebook SDK 4.x com.facebook.CallbackManager (+ Factory) (not on the build
// classpath). LoginManager.registerCallback puts its callback here under LOGIN_REQUEST_CODE
// (64206, the SDK's login request code). onActivityResult for that code reads the reply Intent:
// no Intent or RESULT_CANCELED -> onCancel; an EXTRA_ACCESS_TOKEN ("accessToken") extra ->
// onSuccess with that token (user id from EXTRA_USER_ID, "userId"); otherwise onError with the
// EXTRA_ERROR ("error") text.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    int LOGIN_REQUEST_CODE = 64206;
    String EXTRA_ACCESS_TOKEN = "accessToken";
    String EXTRA_USER_ID = "userId";
    String EXTRA_ERROR = "error";

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Called by LoginManager.registerCallback. */
    void registerCallback(int requestCode, FacebookCallback<LoginResult> callback);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    final class Impl implements CallbackManager {
        private final Map<Integer, FacebookCallback<LoginResult>> callbacks = new HashMap<Integer, FacebookCallback<LoginResult>>();

        @Override
        public void registerCallback(int requestCode, FacebookCallback<LoginResult> callback) {
            callbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            FacebookCallback<LoginResult> callback = callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            if (data == null || resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return true;
            }
            String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
            if (token != null) {
                callback.onSuccess(new LoginResult(new AccessToken(token, data.getStringExtra(EXTRA_USER_ID))));
            } else {
                callback.onError(new FacebookException(String.valueOf(data.getStringExtra(EXTRA_ERROR))));
            }
            return true;
        }
    }
}
