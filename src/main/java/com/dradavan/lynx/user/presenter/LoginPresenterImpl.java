/*
 * Acts as the listener for both its login and its captcha requests: each call goes to an
 * AccountService, and every result comes back to one of this class's callback methods, which
 * forwards it with its step to the matching view method. The sessionStopped flag links the two
 * flows, because stopLogin blocks password logins until a new captcha arrives. destroy clears
 * view, and every callback checks it first, so a result that arrives after the screen is gone
 * changes nothing.
 */
package com.dradavan.lynx.user.presenter;

import com.dradavan.lynx.net.model.ActionItem;
import com.dradavan.lynx.user.account.AccountCallback;
import com.dradavan.lynx.user.account.AccountGateway;
import com.dradavan.lynx.user.account.AccountService;
import com.dradavan.lynx.user.account.SessionCallback;
import com.dradavan.lynx.user.view.RegisterCallbacks;

/**
 * Runs logins through AccountService and maps the results onto RegisterCallbacks. Step codes:
 * 1 password, 2 Facebook, 3 Google. Results arriving after destroy are dropped.
 */
public class LoginPresenterImpl implements LoginPresenter, AccountCallback, SessionCallback {

    private RegisterCallbacks view;
    private final AccountGateway gateway;
    // set by stopLogin: the captcha in use is spent, so a login needs the one fetched after it
    private boolean sessionStopped;

    public LoginPresenterImpl(RegisterCallbacks view) {
        this.view = view;
        this.gateway = new AccountService();
    }

    @Override
    public void login(String userName, String password, String randomCode, String sessionId) {
        // While the captcha is spent, this reports step 1 as a missing random code to the view and
        // makes no network call.
        if (sessionStopped) {
            onRandomCodeEmpty(1);
            return;
        }
        // The password login goes through registerAccount, with the captcha text and session
        // obtained by fetchRandomCode.
        gateway.registerAccount(userName, password, randomCode, sessionId, this);
    }

    @Override
    public void fetchRandomCode() {
        gateway.fetchSession(this);
    }

    @Override
    public void loginWithFacebook(ActionItem item) {
        gateway.bindAccount(item, this);
    }

    @Override
    public void loginWithGoogle(ActionItem item) {
        gateway.loginWithRequest(item, this);
    }

    @Override
    public void stopLogin() {
        sessionStopped = true;
    }

    @Override
    public void destroy() {
        view = null;
    }

    // rancode results

    @Override
    public void onSuccess(String randomCode, String sessionId) {
        // A fresh captcha allows password logins again after stopLogin; the flag is cleared even
        // when the view is already gone.
        sessionStopped = false;
        if (view != null) view.onCredentialsError(randomCode, sessionId);
    }

    @Override
    public void onError(int code) {
        // The error code is not used, so every failed captcha fetch looks the same to the view.
        if (view != null) view.onCompleteIgnored();
    }

    @Override
    public void onNetworkError() {
        if (view != null) view.onCompleteIgnored();
    }

    // nqlogin results

    @Override
    public void onUserNameEmpty(int step) {
        if (view != null) view.showUsernameEmptyError(step);
    }

    @Override
    public void onUserNameInvalid(int step) {
        if (view != null) view.showEmailTypeError(step);
    }

    @Override
    public void onPasswordEmpty(int step) {
        if (view != null) view.showPasswordEmptyError(step);
    }

    @Override
    public void onPasswordLengthInvalid(int step) {
        if (view != null) view.showPasswordMissingError(step);
    }

    @Override
    public void onRandomCodeEmpty(int step) {
        // Reached from login while the session is stopped as well as from the gateway.
        if (view != null) view.onIgnoredError(step);
    }

    @Override
    public void onSuccess(int step) {
        if (view != null) view.onRegisterSuccess(step);
    }

    @Override
    public void onRequestFailed(int step) {
        // Request failures go to showNetworkError, while unknown errors go to showNetError below.
        if (view != null) view.showNetworkError(step);
    }

    @Override
    public void onUnknownError(int step) {
        if (view != null) view.showNetError(step);
    }

    @Override
    public void onError1(int step) {
        if (view != null) view.showUsernameExistError(step);
    }

    @Override
    public void onError2(int step) {
        if (view != null) view.showUsernameOrPasswordError(step);
    }

    @Override
    public void onError4(int step) {
        if (view != null) view.showRepeatFreeSpaceError(step);
    }

    @Override
    public void onError5(int step) {
        if (view != null) view.showVerifyCodeError(step);
    }

    @Override
    public void onError6(int step) {
        if (view != null) view.showVerifyCodeExpiredError(step);
    }

    @Override
    public void onError8(int step) {
        if (view != null) view.showEmailVerifyCodeError(step);
    }

    @Override
    public void onError9(int step) {
        if (view != null) view.showEmailVerifyCodeExpiredError(step);
    }

    @Override
    public void onError10(int step) {
        if (view != null) view.showNewAndOldPasswordAlikeError(step);
    }

    @Override
    public void onError999(int step) {
        if (view != null) view.onVerifyDialogShown(step);
    }
}
