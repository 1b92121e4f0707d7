/*
 * Receives the outcome of AccountRepository.loginByPassword through
 * LoginByPasswordResponseHandler, one method per outcome.
 */
package com.dradavan.lynx.user.account;

public interface ProfileCallback {
    void onRequestFailed();

    void onLoginSuccess();

    void onNicknameTaken();

    void onPhoneExists();

    void onEmailExists();

    void onFailure();
}
