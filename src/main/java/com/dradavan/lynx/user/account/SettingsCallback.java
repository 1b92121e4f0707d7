/*
 * Two outcomes only: the quota refresh either finished or failed on the network.
 */
package com.dradavan.lynx.user.account;

/**
 * Result of the quota refresh started by {@link SettingsOperations#loadSettings}.
 */
public interface SettingsCallback {

    void onSuccess();

    void onNetworkError();
}
