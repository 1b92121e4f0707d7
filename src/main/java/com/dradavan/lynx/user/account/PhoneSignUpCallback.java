/*
 * RegisterPresenterImpl implements this and forwards each outcome, with step unchanged, to the
 * matching RegisterErrorCallbacks method, or drops it once destroyed.
 */
package com.dradavan.lynx.user.account;

/**
 * Results of a registration. step is 1 for the e-mail registration.
 */
public interface PhoneSignUpCallback {
    void onPhoneEmpty(int step);

    void onPhoneInvalid(int step);

    void onPasswordEmpty(int step);

    void onPasswordLengthInvalid(int step);

    void onSuccess(int step);

    void onNetworkError(int step);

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
