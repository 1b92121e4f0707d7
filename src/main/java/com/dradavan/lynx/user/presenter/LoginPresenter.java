/*
 * Implemented by LoginPresenterImpl; each method starts a request whose result reaches the view
 * later, and destroy ends that delivery.
 */
package com.dradavan.lynx.user.presenter;

import com.dradavan.lynx.net.model.ActionItem;

/**
 * Login operations of the login and register screens.
 */
public interface LoginPresenter {
    /**
     * Password login (nqlogin). randomCode and sessionId come from the captcha (rancode) and are
     * required after two failed logins.
     */
    void login(String userName, String password, String randomCode, String sessionId);

    /**
     * Requests a captcha (rancode); the result reaches the view as onCredentialsError(code, sessionId).
     */
    void fetchRandomCode();

    /**
     * item carries the Facebook login data; LoginPresenterImpl hands it to
     * AccountGateway.bindAccount.
     */
    void loginWithFacebook(ActionItem item);

    void loginWithGoogle(ActionItem item);

    /**
     * Drops the captcha session in use: the next password login needs a fresh captcha.
     */
    void stopLogin();

    /**
     * Detaches the view; results that arrive after this are dropped.
     */
    void destroy();
}
