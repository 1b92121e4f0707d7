/*
 * LoginPresenterImpl implements this; a successful fetch clears its stopped-session flag before
 * the view receives the captcha.
 */
package com.dradavan.lynx.user.account;

/**
 * Result of a rancode request: the captcha text and the session it belongs to.
 */
public interface SessionCallback {
    void onSuccess(String randomCode, String sessionId);

    void onError(int code);

    void onNetworkError();
}
