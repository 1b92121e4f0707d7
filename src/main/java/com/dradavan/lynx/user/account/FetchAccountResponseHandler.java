/*
 * Handles the RanCodeRequest sent by AccountRepository.fetchAccount and reports to a
 * LoginCallback. On a successful transport result, status 0 passes the session id and token to
 * onSuccess, and 5 and 6 go to onSessionExpired and onCodeRequired. Everything else goes to
 * onError, and a failed transport result goes to onNetworkError.
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.SessionResponse;

class FetchAccountResponseHandler extends Listener {
    final AccountRepository owner;
    final LoginCallback callback;

    FetchAccountResponseHandler(AccountRepository owner, LoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onFetchAccountResponse(Notifier notifier, SessionResponse response, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            int status = response.getStatus().getCode();
            switch (status) {
                case 0:
                    String sessiondid = response.getSessionId();
                    // The token is passed on as the second onSuccess argument, which LoginCallback
                    // names code.
                    String code = response.getToken();
                    callback.onSuccess(sessiondid, code);
                    break;
                case 5:
                    callback.onSessionExpired();
                    break;
                case 6:
                    callback.onCodeRequired();
                    break;
                default:
                    callback.onError();
                    break;
            }
        } else {
            callback.onNetworkError();
        }
    }

    @Override
    public void onResult(Notifier notifier, Object object, Result result) {
        // The cast requires the dispatcher to deliver a SessionResponse.
        onFetchAccountResponse(notifier, (SessionResponse) object, result);
    }
}
