/*
 * Handles the VerifyCodeRequest from AccountRepository.loginByPassword and reports to a
 * ProfileCallback. A failed transport result calls onRequestFailed. Otherwise status 0 calls
 * onLoginSuccess, statuses 7, 8 and 9 call onNicknameTaken, onPhoneExists and onEmailExists, and
 * any other status calls onFailure.
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.ErrorResponse;

class LoginByPasswordResponseHandler extends Listener {
    final AccountRepository owner;
    final ProfileCallback callback;

    LoginByPasswordResponseHandler(AccountRepository owner, ProfileCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Only the status code of the ErrorResponse is read, and nothing is written locally, so
     * success changes no preferences or database rows.
     */
    public void onLoginByPasswordResponse(Notifier notifier, ErrorResponse response, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            int status = response.getStatus().getCode();
            switch (status) {
                case 0:
                    callback.onLoginSuccess();
                    break;
                case 7:
                    callback.onNicknameTaken();
                    break;
                case 8:
                    callback.onPhoneExists();
                    break;
                case 9:
                    callback.onEmailExists();
                    break;
                default:
                    callback.onFailure();
                    break;
            }
        } else {
            callback.onRequestFailed();
        }
    }

    @Override
    public void onResult(Notifier notifier, Object object, Result result) {
        // The cast requires an ErrorResponse object.
        onLoginByPasswordResponse(notifier, (ErrorResponse) object, result);
    }
}
