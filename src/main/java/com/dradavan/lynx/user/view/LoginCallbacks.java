/*
 * Callbacks a login view implements for the login flow: credential errors, messages, progress
 * display, and login start, success, reset, username change and clearing.
 */
package com.dradavan.lynx.user.view;

/**
 * Login views operator.
 */
public interface LoginCallbacks {
    void showCredentialsError();

    void onLoginStart();

    void onLoginSuccess();

    void showMessage(String message);

    void showLoginProgress();

    void hideLoginProgress();

    void onPasswordReset();

    void onUsernameChanged();

    void onLoginCleared();

}
