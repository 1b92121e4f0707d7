/*
 * Screen calls for loading, empty and error states, a title, and refresh, retry, and start and
 * stop hooks.
 */
package com.dradavan.lynx.auth;

public interface NavigationView {
    void showLoading();
    void hideLoading();

    void showEmpty();
    void hideEmpty();
    void showError();
    void hideError();

    void showTitle(String title);

    void onRefresh();

    void onRetry();

    void onStart3();

    void onStop3();
}
