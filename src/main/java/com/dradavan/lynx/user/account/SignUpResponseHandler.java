/*
 * Handles the UpdatePasswordRequest sent by PasswordSignUpValidator.register and reports to a
 * PasswordCallback. A failed transport result calls onNetworkError. Otherwise status 0 saves the
 * response message as the current account's access token before onSuccess, statuses 2, 4, 7, 10
 * and 999 have their own callbacks, and any other status calls onUnknownError.
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.MessageResponse;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppPrefs;

class SignUpResponseHandler extends Listener {
    final PasswordSignUpValidator owner;
    final PasswordCallback callback;

    SignUpResponseHandler(PasswordSignUpValidator owner, PasswordCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onSignUpResponse(Notifier notifier, MessageResponse response, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            int status = response.getStatus().getCode();
            switch (status) {
                case 0:
                    // The account comes from AppPrefs when the reply is handled, and the message
                    // text replaces the stored access token, so code reading the user after
                    // onSuccess sees the new value.
                    String account = AppPrefs.getInstance().getUserName();
                    String code = response.getMessage();
                    UserRepository.getInstance().updateAccessToken(account, code);
                    callback.onSuccess();
                    break;
                case 2:
                    callback.onError2();
                    break;
                case 4:
                    callback.onError4();
                    break;
                case 7:
                    callback.onError7();
                    break;
                case 10:
                    callback.onError10();
                    break;
                case 999:
                    callback.onError999();
                    break;
                default:
                    callback.onUnknownError();
                    break;

            }
        } else {
            callback.onNetworkError();
        }
    }

    @Override
    public void onResult(Notifier notifier, Object object, Result result) {
        // The cast requires a MessageResponse.
        onSignUpResponse(notifier, (MessageResponse) object, result);
    }
}
