/*
 * Step-numbered error and success callbacks of the registration flow. All but showNetErrorAgain
 * repeat signatures from RegisterCallbacks, so RegisterActivity implements both interfaces with a
 * single set of methods.
 */
package com.dradavan.lynx.user.view;

/**
 * register ui.
 */
public interface RegisterErrorCallbacks {

    void showUsernameEmptyError(int step);

    void showPasswordEmptyError(int step);

    void showPasswordMissingError(int step);

    void showUsernameExistError(int step);

    void showUsernameOrPasswordError(int step);

    void showRepeatFreeSpaceError(int step);

    void showVerifyCodeError(int step);

    void showVerifyCodeExpiredError(int step);

    void showEmailTypeError(int step);

    void showEmailVerifyCodeError(int step);

    void showEmailVerifyCodeExpiredError(int step);

    void showNewAndOldPasswordAlikeError(int step);

    void showNetworkError(int step);

    /**
     * The one method here that RegisterCallbacks does not declare.
     */
    void showNetErrorAgain(int step);

    void onVerifyDialogShown(int step);

    void onRegisterSuccess(int step);
}
