/*
 * Covers the local input checks (empty, length, mismatch) and the server's success, network,
 * unknown and numbered error outcomes, one method for each.
 */
package com.dradavan.lynx.user.account;

/**
 * Results of the forgot-password reset (resetpwd).
 */
public interface ChangePasswordCallback {
    void onNewPasswordEmpty();

    void onPasswordLengthInvalid();

    void onPasswordMismatch();

    void onSuccess();

    void onNetworkError();

    void onUnknownError();

    void onError4();

    void onError7();

    void onError8();

    void onError9();

    void onError10();

    void onError999();
}
