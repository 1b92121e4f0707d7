/*
 * Validates an old, new and confirmed password, then submits an UpdatePasswordRequest whose
 * SignUpResponseHandler reports back to the same PasswordCallback.
 */
package com.dradavan.lynx.user.account;

import android.text.TextUtils;

import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.request.UpdatePasswordRequest;

public class PasswordSignUpValidator implements SignUpValidator {

    @Override
    public void register(String oldPwd, String newPwd, String confirmPwd, PasswordCallback listener) {
        // Checks stop at the first failure, in this order: empty old password, empty new password,
        // new length outside 6 to 20 inclusive, then new not equal to confirm. The old password is
        // only checked for emptiness.
        boolean hasError = false;
        if (TextUtils.isEmpty(oldPwd)) {
            listener.onOldPasswordEmpty();
            hasError = true;
        } else if (TextUtils.isEmpty(newPwd)) {
            listener.onNewPasswordEmpty();
            hasError = true;
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            listener.onPasswordLengthInvalid();
            hasError = true;
        } else if (!newPwd.equals(confirmPwd)) {
            listener.onPasswordMismatch();
            hasError = true;
        }

        if (!hasError) {
            RequestDispatcher.submit(new UpdatePasswordRequest(oldPwd, newPwd, new SignUpResponseHandler(this, listener)));
        }
    }

}
