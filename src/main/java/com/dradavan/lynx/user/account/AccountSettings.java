/*
 * Manages per-account PIN state, kept as AppPrefs flags and UserRepository PIN codes, for the
 * account named by AppPrefs.getUserName(). The verify methods encrypt an entered code with the
 * supplied DesCipher and compare it to the stored real or sham PIN code. The update methods
 * validate a 3-to-15 character entry against its confirmation and store its encrypted form, and
 * logout clears both PIN codes and their flags. loadSettings instead submits a QuotaRequest whose
 * handler refreshes the storage figures.
 */
package com.dradavan.lynx.user.account;

import android.text.TextUtils;

import com.dradavan.lynx.request.QuotaRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.DesCipher;

public class AccountSettings implements SettingsOperations {

    @Override
    public void logout() {
        // Every flag here is keyed by the current user name read just below. The real and sham PIN
        // codes are overwritten with empty strings, not removed.
        UserRepository repository = UserRepository.getInstance();
        AppPrefs prefs = AppPrefs.getInstance();
        String account = prefs.getUserName();
        prefs.setPinSet(account, false);
        prefs.setRealPin(account, false);
        prefs.setReLogin(false);
        repository.updateRealPinCode(account, "");
        prefs.setShamPinSet(account, false);
        prefs.setResetShamPin(account, false);
        prefs.setFakeAlbumOpen(account, false);
        repository.updateShamPinCode(account, "");
    }

    @Override
    public void loadSettings(SettingsCallback callback) {
        RequestDispatcher.submit(new QuotaRequest(new SettingsResponseHandler(this, callback)));
    }

    @Override
    public void verifyPhone(String code, DesCipher desCipher, PhoneVerifyCallback callback) {
        // Compares the encrypted code with the stored real PIN code. On a match it clears the
        // re-login flag and marks the real PIN as active for this account before onSuccess.
        String account = AppPrefs.getInstance().getUserName();
        com.dradavan.lynx.user.data.UserInfo userInfo = UserRepository.getInstance().getUser(account);

        boolean hasError = false;
        String encode = desCipher.encrypt(code);
        if (TextUtils.isEmpty(code)) {
            hasError = true;
            callback.onCodeEmpty();
        } else if (!encode.equals(userInfo.getRealPinCode())) {
            hasError = true;
            callback.onCodeMismatch();
        }

        if (!hasError) {
            AppPrefs.getInstance().setReLogin(false);
            if (encode.equals(userInfo.getRealPinCode())) {
                AppPrefs.getInstance().setRealPin(account, true);
                callback.onSuccess();
            }
        }
    }

    @Override
    public void verifyEmail(String code, DesCipher desCipher, EmailVerifyCallback callback) {
        // Same flow as verifyPhone, but it compares against the sham PIN code, and a match sets
        // the real-PIN flag to false instead of true.
        String account = AppPrefs.getInstance().getUserName();
        com.dradavan.lynx.user.data.UserInfo userInfo = UserRepository.getInstance().getUser(account);

        boolean hasError = false;
        String encode = desCipher.encrypt(code);
        if (TextUtils.isEmpty(code)) {
            hasError = true;
            callback.onCodeEmpty();
        } else if (!encode.equals(userInfo.getShamPinCode())) {
            hasError = true;
            callback.onCodeMismatch();
        }

        if (!hasError) {
            AppPrefs.getInstance().setReLogin(false);
            if (encode.equals(userInfo.getShamPinCode())) {
                AppPrefs.getInstance().setRealPin(account, false);
                callback.onSuccess();
            }
        }
    }

    @Override
    public void updateNickname(String pin, String confirm, DesCipher desCipher, NicknameCallback callback) {
        // Length bounds are inclusive: 3 and 15 pass, while 2 and 16 report onNameLengthInvalid.
        // Only when pin equals confirm exactly are the pin-set and real-pin flags raised and the
        // encrypted pin saved as the real PIN code.
        UserRepository repository = UserRepository.getInstance();
        String account = AppPrefs.getInstance().getUserName();

        boolean hasError = false;
        if (TextUtils.isEmpty(pin)) {
            hasError = true;
            callback.onNameEmpty();
        } else if (pin.length() < 3 || pin.length() > 15) {
            hasError = true;
            callback.onNameLengthInvalid();
        } else if (!pin.equals(confirm)) {
            hasError = true;
            callback.onNameMismatch();
        }

        if (!hasError) {
            AppPrefs.getInstance().setPinSet(account, true);
            AppPrefs.getInstance().setRealPin(account, true);
            repository.updateRealPinCode(account, desCipher.encrypt(pin));
            callback.onSuccess();
        }
    }

    @Override
    public void updateUsername(String pin, String confirm, DesCipher desCipher, UsernameCallback callback) {
        // Same checks and storage as updateNickname; the only difference is that onSuccess
        // receives the plain pin.
        UserRepository repository = UserRepository.getInstance();
        String account = AppPrefs.getInstance().getUserName();

        boolean hasError = false;
        if (TextUtils.isEmpty(pin)) {
            hasError = true;
            callback.onNameEmpty();
        } else if (pin.length() < 3 || pin.length() > 15) {
            hasError = true;
            callback.onNameLengthInvalid();
        } else if (!pin.equals(confirm)) {
            hasError = true;
            callback.onNameMismatch();
        }

        if (!hasError) {
            AppPrefs.getInstance().setPinSet(account, true);
            AppPrefs.getInstance().setRealPin(account, true);
            repository.updateRealPinCode(account, desCipher.encrypt(pin));
            callback.onSuccess(pin);
        }
    }

    @Override
    public void updateAvatar(String pin, String confirm, DesCipher desCipher, AvatarCallback callback) {
        // Applies the same 3-to-15 and confirmation checks, but stores the encrypted pin as the
        // sham PIN code and leaves the AppPrefs flags untouched.
        UserRepository repository = UserRepository.getInstance();
        String account = AppPrefs.getInstance().getUserName();

        boolean hasError = false;
        if (TextUtils.isEmpty(pin)) {
            hasError = true;
            callback.onNameEmpty();
        } else if (pin.length() < 3 || pin.length() > 15) {
            hasError = true;
            callback.onNameLengthInvalid();
        } else if (!pin.equals(confirm)) {
            hasError = true;
            callback.onNameMismatch();
        }

        if (!hasError) {
            repository.updateShamPinCode(account, desCipher.encrypt(pin));
            callback.onSuccess();
        }
    }
}
