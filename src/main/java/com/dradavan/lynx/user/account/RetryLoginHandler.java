/*
 * Handles the reply to AccountService.bindAccount, tagging every outcome with step 2. A successful
 * transport result passes the status and response to dispatchResult, which saves the profile on
 * status 0; a failed one calls onRequestFailed(2).
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.AccountResponse;

class RetryLoginHandler extends Listener {
    final AccountService owner;
    final AccountCallback callback;

    RetryLoginHandler(AccountService owner, AccountCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onRetryResponse(Notifier notifier, AccountResponse response, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            int status = response.getStatus().getCode();
            owner.dispatchResult(status, response, 2, callback);
        } else {
            callback.onRequestFailed(2);
        }
    }

    @Override
    public void onResult(Notifier notifier, Object object, Result result) {
        // The cast requires an AccountResponse.
        onRetryResponse(notifier, (AccountResponse) object, result);
    }
}
