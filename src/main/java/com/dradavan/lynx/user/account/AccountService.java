/*
 * Drives login and registration: each public method submits an NqLoginRequest or RanCodeRequest,
 * after local validation in registerAccount. Each login handler calls back into dispatchResult
 * with a step of 1, 2 or 3 naming the method that started the request. On status 0, dispatchResult
 * saves the returned profile to AppPrefs and UserRepository before notifying the callback, so code
 * reading the stored user after onSuccess sees the new data.
 */
package com.dradavan.lynx.user.account;

import android.text.TextUtils;

import com.dradavan.lynx.request.NqLoginRequest;
import com.dradavan.lynx.request.RanCodeRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.net.model.UserInfo;
import com.dradavan.lynx.net.model.AccountResponse;
import com.dradavan.lynx.net.model.ActionItem;
import com.dradavan.lynx.net.model.SpaceInfo;
import com.dradavan.lynx.net.model.ThumbnailInfo;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AccountNameChecker;
import com.dradavan.lynx.util.AppPrefs;

public class AccountService implements AccountGateway {

    @Override
    public void loginWithRequest(ActionItem action, AccountCallback callback) {
        // Sends no session id or verification code; RegisterResponseHandler reports the reply as
        // step 3.
        RequestDispatcher.submit(new NqLoginRequest(action, null, null, new RegisterResponseHandler(this, callback)));
    }

    @Override
    public void fetchSession(SessionCallback callback) {
        // SessionResponseHandler passes status 0's session id and token to onSuccess and turns
        // every other status into onError(1).
        RequestDispatcher.submit(new RanCodeRequest(new SessionResponseHandler(this, callback)));
    }

    @Override
    public void registerAccount(String account, String cipherPass, String verifyCode, String sessionId, AccountCallback callback) {
        // Checks stop at the first failure, each reporting step 1: empty account, bad account
        // format, empty password, password length outside 6 to 20 inclusive, then the verification
        // code rule. A 21-character password, for example, reports onPasswordLengthInvalid(1)
        // without reading the error count.
        boolean hasError = false;
        if (TextUtils.isEmpty(account)) {
            callback.onUserNameEmpty(1);
            hasError = true;
        } else if (!AccountNameChecker.isValidAccount(account)) {
            callback.onUserNameInvalid(1);
            hasError = true;
        } else if (TextUtils.isEmpty(cipherPass)) {
            callback.onPasswordEmpty(1);
            hasError = true;
        } else if (cipherPass.length() < 6 || cipherPass.length() > 20) {
            callback.onPasswordLengthInvalid(1);
            hasError = true;
        } else if (AppPrefs.getInstance().getLoginErrorCount() >= 2 && TextUtils.isEmpty(verifyCode)) {
            // A verification code becomes mandatory once the error count reaches 2
            callback.onRandomCodeEmpty(1);
            hasError = true;
        }

        if (!hasError) {
            // The reply returns through LoginResponseHandler as step 1.
            RequestDispatcher.submit(new NqLoginRequest(ActionItem.ofUrl(account, cipherPass), sessionId, verifyCode, new LoginResponseHandler(this, callback)));
        }
    }

    @Override
    public void bindAccount(ActionItem loginInfo, AccountCallback callback) {
        // Same request shape as loginWithRequest, but RetryLoginHandler reports the reply as step
        // 2.
        RequestDispatcher.submit(new NqLoginRequest(loginInfo, null, null, new RetryLoginHandler(this, callback)));
    }

    // Maps the server status code to the callback; step tells which request produced the response
    final void dispatchResult(int code, AccountResponse response, int step, AccountCallback callback) {
        switch (code) {
            case 0:
                SpaceInfo spaceInfo = response.getSpace();
                ThumbnailInfo thumbnailInfo = response.getThumbnail();
                String inviteCode = response.getName();
                UserInfo userInfo = response.getOwner();
                boolean importEnable = response.isEnabled();
                // Preferences are written first, keyed by the owner's nick name, which also
                // becomes the stored user name.
                AppPrefs.getInstance().setLogin(true);
                AppPrefs.getInstance().setUserName(userInfo.getNickName());
                AppPrefs.getInstance().setFirstImport(importEnable);
                // Server fields map across models: the thumbnail URL becomes the encry key, the
                // space name the access token, the owner user name the display name and the VIP
                // level the user type.
                com.dradavan.lynx.user.data.UserInfo newUser = new com.dradavan.lynx.user.data.UserInfo();
                newUser.setUserName(userInfo.getNickName());
                newUser.setEncryKey(thumbnailInfo.getUrl());
                newUser.setStorageTotal(spaceInfo.getTotal());
                newUser.setStorageUsed(spaceInfo.getUsed());
                newUser.setInviteCode(inviteCode);
                newUser.setAccessToken(spaceInfo.getName());
                newUser.setDisplayName(userInfo.getUserName());
                newUser.setUserType(userInfo.getVipLevel());

                // Calls insertUser when the stored record's user name differs from the nick name,
                // and updateUser when they match, so a repeat login under the same nick name does
                // not go through insertUser.
                com.dradavan.lynx.user.data.UserInfo oldUser = UserRepository.getInstance().getUser(userInfo.getNickName());
                if (!userInfo.getNickName().equals(oldUser.getUserName())) {
                    UserRepository.getInstance().insertUser(newUser);
                } else {
                    UserRepository.getInstance().updateUser(newUser);
                }
                callback.onSuccess(step);
                break;
            case 1:
                callback.onError1(step);
                break;
            case 2:
                callback.onError2(step);
                break;
            case 4:
                callback.onError4(step);
                break;
            case 5:
                callback.onError5(step);
                break;
            case 6:
                callback.onError6(step);
                break;
            case 7:
                // Status 7 reuses onUserNameInvalid, the same callback the local format check
                // uses.
                callback.onUserNameInvalid(step);
                break;
            case 8:
                callback.onError8(step);
                break;
            case 9:
                callback.onError9(step);
                break;
            case 10:
                callback.onError10(step);
                break;
            case 999:
                callback.onError999(step);
                break;
            default:
                callback.onUnknownError(step);
                break;
        }
    }
}
