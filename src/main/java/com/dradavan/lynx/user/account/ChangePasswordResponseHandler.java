/*
 * Receives the reply to the reset-password request sent by AccountRepository.changePassword and
 * turns it into exactly one ChangePasswordCallback call. A failed transport result goes to
 * onNetworkError without reading the response; otherwise the server status picks the callback.
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.ResetPasswordResponse;

class ChangePasswordResponseHandler extends Listener {
    final AccountRepository owner;
    final ChangePasswordCallback callback;

    ChangePasswordResponseHandler(AccountRepository owner, ChangePasswordCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onChangePasswordResponse(Notifier notifier, ResetPasswordResponse response, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            int status = response.getStatus().getCode();
            // Statuses 0, 4, 7, 8, 9, 10 and 999 each have their own callback; any other status,
            // such as 5, goes to onUnknownError.
            switch (status) {
                case 0:
                    callback.onSuccess();
                    break;
                case 4:
                    callback.onError4();
                    break;
                case 7:
                    callback.onError7();
                    break;
                case 8:
                    callback.onError8();
                    break;
                case 9:
                    callback.onError9();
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
        // The cast assumes the dispatcher delivers a ResetPasswordResponse for this request; any
        // other type throws ClassCastException.
        onChangePasswordResponse(notifier, (ResetPasswordResponse) object, result);
    }
}
