/*
 * Reported by SettingsOperations.updateAvatar: one of three input rejections, or success once the
 * PIN is set.
 */
package com.dradavan.lynx.user.account;

/**
 * Result of setting the sham (fake) PIN (3 to 15 characters, the confirmation must match).
 */
public interface AvatarCallback {

    void onNameEmpty();

    void onNameLengthInvalid();

    void onNameMismatch();

    void onSuccess();
}
