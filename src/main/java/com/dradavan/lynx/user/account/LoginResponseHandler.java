/*
 * Handles the reply to AccountService.registerAccount, tagging every outcome with step 1. A
 * successful transport result hands the status and response to AccountService.dispatchResult,
 * which stores the profile on status 0. A failed one calls onRequestFailed(1) without touching the
 * response.
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.AccountResponse;

class LoginResponseHandler extends Listener {
    final AccountService owner;
    final AccountCallback listener;

    LoginResponseHandler(AccountService owner, AccountCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void onLoginResponse(Notifier notifier, AccountResponse vo, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            int status = vo.getStatus().getCode();
            owner.dispatchResult(status, vo, 1, listener);
        } else {
            listener.onRequestFailed(1);
        }
    }

    @Override
    public void onResult(Notifier notifier, Object object, Result result) {
        // The cast assumes an AccountResponse.
        onLoginResponse(notifier, (AccountResponse) object, result);
    }
}
