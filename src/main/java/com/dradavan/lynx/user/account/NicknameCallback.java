/*
 * Reported by SettingsOperations.updateNickname; same outcomes as AvatarCallback, but for the real
 * PIN.
 */
package com.dradavan.lynx.user.account;

/**
 * Result of setting the real PIN (3 to 15 characters, the confirmation must match).
 */
public interface NicknameCallback {

    void onNameEmpty();

    void onNameLengthInvalid();

    void onNameMismatch();

    void onSuccess();
}
