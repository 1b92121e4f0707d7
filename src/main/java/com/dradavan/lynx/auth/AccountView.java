/*
 * Screen calls made by AccountPresenter: show or hide progress, show content, and show a titled
 * message.
 */
package com.dradavan.lynx.auth;

public interface AccountView {
    void showProgress();
    void showContent();
    void showMessage(String title, String message);
    void hideProgress();
}
