/*
 * Outcomes for the entered sham PIN: empty entry, no match, or match.
 */
package com.dradavan.lynx.user.account;

/**
 * Result of the sham (fake) PIN check in {@link SettingsOperations}.
 */
public interface EmailVerifyCallback {

    void onCodeEmpty();

    void onCodeMismatch();

    void onSuccess();
}
