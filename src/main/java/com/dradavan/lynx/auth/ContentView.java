/*
 * Screen calls for content, messages, percent progress, and showing or hiding a loading indicator.
 */
package com.dradavan.lynx.auth;

public interface ContentView {
    void showContent();

    void showMessage(String title, String message);

    void updateProgress(int percent);

    void showLoading();

    void hideLoading();
}
