/*
 * Handles the QuotaRequest sent by AccountSettings.loadSettings. On status 0 it stores the enabled
 * flag as the invited flag, along with the used and total storage, for the account currently named
 * in AppPrefs, then calls onSuccess. A failed transport result calls onNetworkError.
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.QuotaResponse;
import com.dradavan.lynx.net.model.SpaceInfo;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppPrefs;

class SettingsResponseHandler extends Listener {
    final AccountSettings owner;
    final SettingsCallback callback;

    SettingsResponseHandler(AccountSettings owner, SettingsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onSettingsResponse(Notifier notifier, QuotaResponse response, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            int status = response.getStatus().getCode();
            switch (status) {
                case 0:
                    // The account is read from AppPrefs when the response is handled, so the
                    // update goes to whichever user is current then, not when the request was
                    // sent.
                    String account = AppPrefs.getInstance().getUserName();
                    SpaceInfo quota = response.getQuota();
                    long used = quota.getUsed();
                    long total = quota.getTotal();
                    boolean importEnable = response.isEnabled();
                    AppPrefs.getInstance().setInvited(account, importEnable);
                    // used and total are passed on as the longs taken from the quota, with no unit
                    // conversion here.
                    UserRepository.getInstance().updateStorage(account, used, total);
                    callback.onSuccess();
                    break;
            }
        } else {
            callback.onNetworkError();
        }
    }

    @Override
    public void onResult(Notifier notifier, Object object, Result result) {
        onSettingsResponse(notifier, (QuotaResponse) object, result);
    }
}
