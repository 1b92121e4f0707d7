/*
 * Handles the RegisterRequest sent by PhoneSignUpValidator.registerByPhone and reports to a
 * PhoneSignUpCallback, always with step 1. On status 0 it marks the app as logged in under the
 * phone number and records an album entry. It then inserts a new local user built from the
 * response before calling onSuccess. Other statuses map to their own callbacks, and a failed
 * transport result calls onNetworkError(1).
 */
package com.dradavan.lynx.user.account;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.LoginInfo;
import com.dradavan.lynx.net.model.NetConfig;
import com.dradavan.lynx.net.model.SpaceInfo;
import com.dradavan.lynx.net.model.ThumbnailInfo;
import com.dradavan.lynx.user.data.UserInfo;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.HideFileDatabase;

class PhoneSignUpResponseHandler extends Listener {
    final PhoneSignUpValidator owner;
    /**
     * The phone number as validated and submitted; status 0 uses it as both the stored user name
     * and the display name.
     */
    final String phone;
    final PhoneSignUpCallback callback;

    PhoneSignUpResponseHandler(PhoneSignUpValidator owner, String phone, PhoneSignUpCallback callback) {
        this.owner = owner;
        this.phone = phone;
        this.callback = callback;
    }

    public void onPhoneSignUpResponse(Notifier notifier, NetConfig netConfig, Result result) {
        if (result.getCode() == ResultCode.SUCCESS) {
            int status = netConfig.getStatus().getCode();
            switch (status) {
                case 0:
                    AppPrefs.getInstance().setLogin(true);
                    String userName = phone;
                    AppPrefs.getInstance().setUserName(userName);
                    // Unlike AccountService.dispatchResult, first import and re-login are both
                    // forced to false here instead of being taken from the response.
                    AppPrefs.getInstance().setFirstImport(false);
                    AppPrefs.getInstance().setReLogin(false);
                    // The NetConfig getters map by role: payload is the space info, result the
                    // thumbnail, url the invite code and scheduler the login details.
                    SpaceInfo space = netConfig.getPayload();
                    ThumbnailInfo thumbnail = netConfig.getResult();
                    String inviteCode = netConfig.getUrl();
                    LoginInfo login = netConfig.getScheduler();
                    // The album row is keyed by the phone number and stores the username and
                    // password from the response's login info.
                    HideFileDatabase.getInstance().insertAlbum(phone, login.getUserName(), login.getPassword());
                    UserInfo newUser = new UserInfo();
                    newUser.setUserName(userName);
                    newUser.setEncryKey(thumbnail.getUrl());
                    newUser.setStorageTotal(space.getTotal());
                    newUser.setStorageUsed(space.getUsed());
                    newUser.setInviteCode(inviteCode);
                    newUser.setAccessToken(space.getName());
                    newUser.setDisplayName(userName);
                    // User type is fixed at 1 instead of read from the response, and insertUser is
                    // called without first looking up an existing record.
                    newUser.setUserType(1);
                    UserRepository.getInstance().insertUser(newUser);
                    callback.onSuccess(1);
                    break;
                case 1:
                    callback.onError1(1);
                    break;
                case 2:
                    callback.onError2(1);
                    break;
                case 4:
                    callback.onError4(1);
                    break;
                case 5:
                    callback.onError5(1);
                    break;
                case 6:
                    callback.onError6(1);
                    break;
                case 7:
                    // Status 7 goes to onPhoneInvalid, the same callback PhoneSignUpValidator uses
                    // for a badly formed phone.
                    callback.onPhoneInvalid(1);
                    break;
                case 8:
                    callback.onError8(1);
                    break;
                case 9:
                    callback.onError9(1);
                    break;
                case 10:
                    callback.onError10(1);
                    break;
                case 999:
                    callback.onError999(1);
                    break;
                default:
                    callback.onUnknownError(1);
                    break;
            }
        } else {
            callback.onNetworkError(1);
        }
    }

    @Override
    public void onResult(Notifier notifier, Object object, Result result) {
        onPhoneSignUpResponse(notifier, (NetConfig) object, result);
    }
}
