/*
 * ChangePasswordActivity implements this and turns each outcome into a snackbar, or on success a
 * toast before closing.
 */
package com.dradavan.lynx.user.account;

/**
 * Results of a password change (updatepwd).
 */
public interface PasswordCallback {
    void onOldPasswordEmpty();

    void onNewPasswordEmpty();

    void onPasswordLengthInvalid();

    void onPasswordMismatch();

    void onSuccess();

    void onNetworkError();

    void onUnknownError();

    void onError2();

    void onError4();

    void onError7();

    void onError10();

    void onError999();
}
