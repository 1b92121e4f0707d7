/*
 * Profile screen calls: started, stopped, finished, retry, and a titled message.
 */
package com.dradavan.lynx.auth;

public interface ProfileView {
    void onStarted();

    void showMessage(String title, String message);

    void onStopped();

    void onRetry();

    void onFinish();
}
