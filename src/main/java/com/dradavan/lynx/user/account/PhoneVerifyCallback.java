/*
 * Same three outcomes as EmailVerifyCallback, reported for the real PIN.
 */
package com.dradavan.lynx.user.account;

/**
 * Result of the real PIN check in {@link SettingsOperations}.
 */
public interface PhoneVerifyCallback {

    void onCodeEmpty();

    void onCodeMismatch();

    void onSuccess();
}
