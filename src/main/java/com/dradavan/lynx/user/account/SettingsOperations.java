/*
 * Every PIN operation takes its DesCipher from the caller and reports through its own callback
 * type, so each lock screen implements only the callback for the step it runs.
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.util.DesCipher;

/**
 * PIN and account-settings operations used by the lock screens. The PINs are stored DES-encrypted
 * (hex) in the user table; verifyPhone checks the real PIN, verifyEmail the sham (fake) PIN,
 * updateNickname/updateUsername set the real PIN and updateAvatar the sham PIN.
 */
public interface SettingsOperations {

    void logout();

    void loadSettings(SettingsCallback callback);

    void verifyPhone(String code, DesCipher desCipher, PhoneVerifyCallback callback);

    void verifyEmail(String code, DesCipher desCipher, EmailVerifyCallback callback);

    void updateNickname(String pin, String confirm, DesCipher desCipher, NicknameCallback callback);

    /**
     * Unlike updateNickname, this operation's callback receives the new PIN on success.
     */
    void updateUsername(String pin, String confirm, DesCipher desCipher, UsernameCallback callback);

    void updateAvatar(String pin, String confirm, DesCipher desCipher, AvatarCallback callback);
}
