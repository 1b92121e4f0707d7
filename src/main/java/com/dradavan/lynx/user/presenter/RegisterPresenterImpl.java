/*
 * Sends each register call to a PhoneSignUpValidator, with the e-mail in the phone argument, and
 * receives every result on its own callback methods. Each result is passed with its step to the
 * RegisterErrorCallbacks method of the same meaning. Every callback tests view for null first, so
 * a request still running when destroy is called has no effect on the screen.
 */
package com.dradavan.lynx.user.presenter;

import com.dradavan.lynx.user.account.PhoneSignUpCallback;
import com.dradavan.lynx.user.account.PhoneSignUpService;
import com.dradavan.lynx.user.account.PhoneSignUpValidator;
import com.dradavan.lynx.user.view.RegisterErrorCallbacks;

/**
 * Registers through PhoneSignUpValidator (register command) and maps the results onto
 * RegisterErrorCallbacks. Results arriving after destroy are dropped.
 */
public class RegisterPresenterImpl implements RegisterPresenter, PhoneSignUpCallback {

    private RegisterErrorCallbacks view;
    private final PhoneSignUpService service;

    public RegisterPresenterImpl(RegisterErrorCallbacks view) {
        this.view = view;
        this.service = new PhoneSignUpValidator();
    }

    @Override
    public void register(String email, String password) {
        // No checks are made here; input checking and the request both happen in the service,
        // which reports back to this object.
        service.registerByPhone(email, password, this);
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onPhoneEmpty(int step) {
        if (view != null) view.showUsernameEmptyError(step);
    }

    @Override
    public void onPhoneInvalid(int step) {
        if (view != null) view.showEmailTypeError(step);
    }

    @Override
    public void onPasswordEmpty(int step) {
        if (view != null) view.showPasswordEmptyError(step);
    }

    @Override
    public void onPasswordLengthInvalid(int step) {
        if (view != null) view.showPasswordMissingError(step);
    }

    @Override
    public void onSuccess(int step) {
        if (view != null) view.onRegisterSuccess(step);
    }

    @Override
    public void onNetworkError(int step) {
        if (view != null) view.showNetworkError(step);
    }

    @Override
    public void onUnknownError(int step) {
        // Unknown errors use showNetErrorAgain here, whereas LoginPresenterImpl uses showNetError
        // for the same case.
        if (view != null) view.showNetErrorAgain(step);
    }

    @Override
    public void onError1(int step) {
        if (view != null) view.showUsernameExistError(step);
    }

    @Override
    public void onError2(int step) {
        if (view != null) view.showUsernameOrPasswordError(step);
    }

    @Override
    public void onError4(int step) {
        if (view != null) view.showRepeatFreeSpaceError(step);
    }

    @Override
    public void onError5(int step) {
        if (view != null) view.showVerifyCodeError(step);
    }

    @Override
    public void onError6(int step) {
        if (view != null) view.showVerifyCodeExpiredError(step);
    }

    @Override
    public void onError8(int step) {
        if (view != null) view.showEmailVerifyCodeError(step);
    }

    @Override
    public void onError9(int step) {
        if (view != null) view.showEmailVerifyCodeExpiredError(step);
    }

    @Override
    public void onError10(int step) {
        if (view != null) view.showNewAndOldPasswordAlikeError(step);
    }

    @Override
    public void onError999(int step) {
        if (view != null) view.onVerifyDialogShown(step);
    }
}
