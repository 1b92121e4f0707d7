/*
 * One listener serves all three logins; the step argument tells the implementation which login a
 * result belongs to. LoginPresenterImpl implements it and passes step to the view unchanged.
 */
package com.dradavan.lynx.user.account;

/**
 * Results of a login. step tells which login ran: 1 password, 2 Facebook, 3 Google.
 */
public interface AccountCallback {
    void onUserNameEmpty(int step);

    void onUserNameInvalid(int step);

    void onPasswordEmpty(int step);

    void onPasswordLengthInvalid(int step);

    void onRandomCodeEmpty(int step);

    void onSuccess(int step);

    void onRequestFailed(int step);

    void onUnknownError(int step);

    void onError1(int step);

    void onError2(int step);

    void onError4(int step);

    void onError5(int step);

    void onError6(int step);

    void onError8(int step);

    void onError9(int step);

    void onError10(int step);

    void onError999(int step);
}
