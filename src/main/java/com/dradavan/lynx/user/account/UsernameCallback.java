/*
 * Reported by SettingsOperations.updateUsername; unlike NicknameCallback, the success call carries
 * the new PIN.
 */
package com.dradavan.lynx.user.account;

/**
 * Result of changing the real PIN; the new PIN is handed back (3 to 15 characters, the confirmation must match).
 */
public interface UsernameCallback {

    void onNameEmpty();

    void onNameLengthInvalid();

    void onNameMismatch();

    void onSuccess(String pin);
}
