/*
 * Handles the FindPasswordRequest sent by AccountRepository.validateLogin and reports to a
 * ValidateLoginCallback. A failed transport result calls onNetworkError without reading the
 * response. Otherwise the server status selects a single callback, and nothing is stored locally.
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.PlainResponse;

class ValidateResponseHandler extends Listener {
    final AccountRepository owner;
    final ValidateLoginCallback callback;

    ValidateResponseHandler(AccountRepository owner, ValidateLoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onValidateResponse(Notifier notifier, PlainResponse response, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            int status = response.getStatus().getCode();
            // Statuses 0, 5, 6, 7, 8, 9 and 14 each have a callback. Any other value, including 4
            // or 999 that other handlers in this package map separately, goes to onUnknownError.
            switch (status) {
                case 0:
                    callback.onSuccess();
                    break;
                case 5:
                    callback.onError5();
                    break;
                case 6:
                    callback.onError6();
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
                case 14:
                    callback.onError14();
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
        // The cast requires a PlainResponse.
        onValidateResponse(notifier, (PlainResponse) object, result);
    }
}
