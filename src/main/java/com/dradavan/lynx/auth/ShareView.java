/*
 * Share screen calls for start, stop, retry, and a titled message.
 */
package com.dradavan.lynx.auth;

public interface ShareView {
    void onStarted();

    void showMessage(String title, String message);

    void onStopped();

    void onRetry();
}
