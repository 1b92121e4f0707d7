// Stand-in for the Facebook SDK 4.x com.facebook.login.LoginManager (not on the build classpath).
// logInWithReadPermissions starts nothing: it logs the request, and the answer comes as an
// onActivityResult(CallbackManager.LOGIN_REQUEST_CODE, ...) that the activity hands to its
// CallbackManager (see CallbackManager for the extras it reads).
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;

    private boolean loggedOut;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d("FB-LoginManager", "logInWithReadPermissions " + permissions);
        loggedOut = false;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(CallbackManager.LOGIN_REQUEST_CODE, callback);
    }

    public void logOut() {
        loggedOut = true;
    }

    public boolean isLoggedOut() {
        return loggedOut;
    }
}
