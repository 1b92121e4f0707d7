package com.dradavan.lynx.user.view;

/**
 * Register func.
 */
public interface RegisterCallbacks {

    /**
     * api return lynx error
     *
     * @param step register step code
     */
    void showNetError(int step);

    /**
     * username is empty
     *
     * @param step register step code
     */
    void showUsernameEmptyError(int step);

    /**
     * password is empty
     *
     * @param step register step code
     */
    void showPasswordEmptyError(int step);

    /**
     * RegisterActivity leaves its state unchanged for these errors.
     */
    void onIgnoredError(int step);

    /**
     * missing password
     *
     * @param step register step code
     */
    void showPasswordMissingError(int step);

    /**
     * username exists
     *
     * @param step register step code
     */
    void showUsernameExistError(int step);

    /**
     * username or password invalid
     *
     * @param step register step code
     */
    void showUsernameOrPasswordError(int step);

    void showRepeatFreeSpaceError(int step);

    void showVerifyCodeError(int step);

    /**
     * verify expired
     *
     * @param step register step code
     */
    void showVerifyCodeExpiredError(int step);

    /**
     * email type error
     *
     * @param step register step code
     */
    void showEmailTypeError(int step);

    /**
     * email verify error
     *
     * @param step register step code
     */
    void showEmailVerifyCodeError(int step);

    /**
     * verify code expired
     *
     * @param step register step code
     */
    void showEmailVerifyCodeExpiredError(int step);

    /**
     * new pwd same as old pwd
     *
     * @param step register step code
     */
    void showNewAndOldPasswordAlikeError(int step);

    void onVerifyDialogShown(int step);

    /**
     * register success.
     *
     * @param step register step code
     */
    void onRegisterSuccess(int step);

    /**
     * Completion without a step code. RegisterActivity does nothing here.
     */
    void onCompleteIgnored();

    /**
     * network error
     *
     * @param step register step code
     */
    void showNetworkError(int step);

    /**
     * credentials error.
     *
     * @param username name
     * @param password password
     */
    void onCredentialsError(String username, String password);

}
