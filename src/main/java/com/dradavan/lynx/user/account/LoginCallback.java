/*
 * Receives the outcome of AccountRepository.fetchAccount through FetchAccountResponseHandler, one
 * method per outcome.
 */
package com.dradavan.lynx.user.account;

public interface LoginCallback {
    void onSuccess(String sessiondid, String code);

    void onSessionExpired();

    void onNetworkError();

    void onCodeRequired();

    void onError();
}
