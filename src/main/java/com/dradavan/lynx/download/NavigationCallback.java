/*
 * Callback with an accept outcome and a reject outcome; CallbackTask calls onAccept.
 */
package com.dradavan.lynx.download;

public interface NavigationCallback extends BaseCallback {
    void onAccept();

    void onReject();
}
