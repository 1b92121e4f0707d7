package com.dradavan.lynx.auth;

/**
 * The Google sign-in view of the register screen: the activity, request code and result calls
 * GoogleSignInHelper uses, and the connection failure of GoogleApiClient.
 */
public interface GoogleSignInView extends SignInCallback {
}
