/*
 * Declares the four account calls that AccountRepository implements; each reports its outcome
 * through the listener it is given instead of a return value.
 */
package com.dradavan.lynx.user.account;

public interface AccountOperations {

    void fetchAccount(LoginCallback listener);

    void loginByPassword(String code, String sid, ProfileCallback listener);

    void validateLogin(String cipherUsername, String cipherPassword, String code, ValidateLoginCallback listener);

    void changePassword(String pass, String confirm, String code, String sessionId, String userCode, ChangePasswordCallback listener);
}
