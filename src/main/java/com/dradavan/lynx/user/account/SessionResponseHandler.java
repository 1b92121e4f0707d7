/*
 * Handles the RanCodeRequest from AccountService.fetchSession and reports to a SessionCallback.
 * Status 0 passes the session id and token to onSuccess. Unlike FetchAccountResponseHandler, every
 * other status collapses into onError(1), and a failed transport result calls onNetworkError.
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.SessionResponse;

class SessionResponseHandler extends Listener {
    final AccountService owner;
    final SessionCallback callback;

    SessionResponseHandler(AccountService owner, SessionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onSessionResponse(Notifier notifier, SessionResponse response, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            int status = response.getStatus().getCode();
            // There is no separate branch for statuses such as 5 or 6, so the callback cannot tell
            // them apart.
            switch (status) {
                case 0:
                    String sessiondid = response.getSessionId();
                    String code = response.getToken();
                    callback.onSuccess(sessiondid, code);
                    break;
                default:
                    callback.onError(1);
                    break;
            }
        } else {
            callback.onNetworkError();
        }
    }

    @Override
    public void onResult(Notifier notifier, Object object, Result result) {
        // The cast requires a SessionResponse.
        onSessionResponse(notifier, (SessionResponse) object, result);
    }
}
