/*
 * LoginPresenterImpl uses registerAccount for its password login with the captcha and session,
 * fetchSession for the captcha, bindAccount for Facebook and loginWithRequest for Google; results
 * come back through the callback passed in.
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.net.model.ActionItem;

/**
 * Login side of the account service: password login (nqlogin with sessionId and randomCode),
 * the captcha request (rancode), and the Google/Facebook logins (nqlogin with type 3 or 2).
 */
public interface AccountGateway {
    void loginWithRequest(ActionItem action, AccountCallback callback);

    void fetchSession(SessionCallback callback);

    void registerAccount(String account, String cipherPass, String verifyCode, String sessionId, AccountCallback callback);

    void bindAccount(ActionItem loginInfo, AccountCallback callback);
}
