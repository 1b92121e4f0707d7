/*
 * Sign-in screen calls: loading, content, a titled message, success, and error.
 */
package com.dradavan.lynx.auth;

public interface SignInView {
    void showLoading();
    void showContent();
    void showMessage(String title, String message);
    void onSuccess();
    void onError();
}
