/*
 * Checks a phone number and password locally and, only if every check passes, submits a
 * RegisterRequest answered by PhoneSignUpResponseHandler.
 */
package com.dradavan.lynx.user.account;

import android.text.TextUtils;

import com.dradavan.lynx.request.RegisterRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.util.AccountNameChecker;

public class PhoneSignUpValidator implements PhoneSignUpService {

    @Override
    public void registerByPhone(String phone, String password, PhoneSignUpCallback listener) {
        // Checks stop at the first failure, and all report step 1: empty phone, phone failing
        // AccountNameChecker, empty password, then password length outside 6 to 20. For example, a
        // 6-character password passes and a 5-character one does not.
        boolean hasError = false;
        if (TextUtils.isEmpty(phone)) {
            listener.onPhoneEmpty(1);
            hasError = true;
        } else if (!AccountNameChecker.isValidAccount(phone)) {
            listener.onPhoneInvalid(1);
            hasError = true;
        } else if (TextUtils.isEmpty(password)) {
            listener.onPasswordEmpty(1);
            hasError = true;
        } else if (password.length() < 6 || password.length() > 20) {
            listener.onPasswordLengthInvalid(1);
            hasError = true;
        }

        if (!hasError) {
            RequestDispatcher.submit(new RegisterRequest(phone, password, new PhoneSignUpResponseHandler(this, phone, listener)));
        }
    }

}
