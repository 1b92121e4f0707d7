/*
 * Player screen calls: content, a titled message, percent progress, hiding progress, and a retry
 * hook.
 */
package com.dradavan.lynx.auth;

public interface PlayerView {
    void showContent();

    void showMessage(String title, String message);

    void updateProgress(int percent);

    void hideProgress();

    void onRetry();
}
