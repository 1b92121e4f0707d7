/*
 * Covers the user-name input checks and the server's success, network, unknown and numbered error
 * outcomes, one method for each.
 */
package com.dradavan.lynx.user.account;

/**
 * Results of the forgot-password mail request (sendmail, type findPassword).
 */
public interface ValidateLoginCallback {
    void onUserNameEmpty();

    void onUserNameInvalid();

    void onSuccess();

    void onNetworkError();

    void onUnknownError();

    void onError5();

    void onError6();

    void onError7();

    void onError8();

    void onError9();

    void onError14();
}
