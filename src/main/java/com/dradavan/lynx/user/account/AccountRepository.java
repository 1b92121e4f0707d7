/*
 * Validates account input and submits requests for a session code, code verification, a login
 * check and a password reset. Each method either reports a local validation failure straight to
 * the listener, or wraps the listener in a matching response handler and hands the request to
 * RequestDispatcher. The listener therefore hears from only one of those two paths.
 */
package com.dradavan.lynx.user.account;

import android.text.TextUtils;

import com.dradavan.lynx.request.FindPasswordRequest;
import com.dradavan.lynx.request.RanCodeRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.request.ResetPasswordRequest;
import com.dradavan.lynx.request.VerifyCodeRequest;
import com.dradavan.lynx.util.AccountNameChecker;

public class AccountRepository implements AccountOperations {

    @Override
    public void fetchAccount(LoginCallback listener) {
        // The reply reaches the listener through FetchAccountResponseHandler.
        RequestDispatcher.submit(new RanCodeRequest(new FetchAccountResponseHandler(this, listener)));
    }

    @Override
    public void loginByPassword(String code, String sid, ProfileCallback listener) {
        RequestDispatcher.submit(new VerifyCodeRequest(code, sid, new LoginByPasswordResponseHandler(this, listener)));
    }

    @Override
    public void validateLogin(String cipherUsername, String cipherPassword, String code, ValidateLoginCallback listener) {
        // Only the first failing check is reported, and no request is sent after any failure.
        boolean hasError = false;
        if (TextUtils.isEmpty(cipherUsername)) {
            hasError = true;
            listener.onUserNameEmpty();
        } else if (!AccountNameChecker.isValidAccount(cipherUsername)) {
            hasError = true;
            listener.onUserNameInvalid();
        }

        if (!hasError) {
            RequestDispatcher.submit(new FindPasswordRequest(cipherUsername, cipherPassword, code, new ValidateResponseHandler(this, listener)));
        }
    }

    @Override
    public void changePassword(String pass, String confirm, String code, String sessionId, String userCode, ChangePasswordCallback listener) {
        boolean hasError = false;
        // Length bounds are inclusive: 6 and 20 characters pass, while 5 or 21 report
        // onPasswordLengthInvalid and stop the request.
        if (TextUtils.isEmpty(confirm)) {
            hasError = true;
            listener.onNewPasswordEmpty();
        } else if (confirm.length() < 6 || confirm.length() > 20) {
            hasError = true;
            listener.onPasswordLengthInvalid();
        } else if (!confirm.equals(code)) {
            hasError = true;
            listener.onPasswordMismatch();
        }

        if (!hasError) {
            RequestDispatcher.submit(new ResetPasswordRequest(pass, confirm, sessionId, userCode, new ChangePasswordResponseHandler(this, listener)));
        }
    }
}
