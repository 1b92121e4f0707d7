/*
 * Turns each forgot-password step into one AccountOperations call and maps every callback outcome
 * to a single report on ForgetPasswordActivity. Results flow one way: from the repository callback
 * to an activity method, which moves to the UI thread itself. Failures end in showMessage, which
 * also ends the step's progress; only the success callbacks advance the screen. fetchCaptcha is
 * reused inside sendVerifyCode, so two of its outcomes renew the captcha.
 */
package com.dradavan.lynx.user.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.user.account.AccountOperations;
import com.dradavan.lynx.user.account.AccountRepository;
import com.dradavan.lynx.user.account.ChangePasswordCallback;
import com.dradavan.lynx.user.account.LoginCallback;
import com.dradavan.lynx.user.account.ProfileCallback;
import com.dradavan.lynx.user.account.ValidateLoginCallback;

/**
 * Forgot-password steps over AccountRepository: captcha (rancode), code mail (sendmail), code check
 * (vercode) and new password (resetpwd). Each step's results go to ForgetPasswordActivity.
 */
class ForgetPasswordPresenter {
    /**
     * Every callback reports here; the activity's methods post to the UI thread, so the callbacks
     * may arrive on any thread.
     */
    final ForgetPasswordActivity activity;
    /**
     * One repository per presenter, and so per screen, used only through the AccountOperations
     * interface.
     */
    private final AccountOperations repository = new AccountRepository();

    ForgetPasswordPresenter(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    void fetchCaptcha() {
        // All four failure outcomes collapse into showCaptcha(null, null), which shows the error
        // text and clears the stored captchaKey; only onSuccess passes a code and a session id.
        repository.fetchAccount(new LoginCallback() {
            @Override
            public void onSuccess(String randomCode, String sessionId) {
                activity.showCaptcha(randomCode, sessionId);
            }

            @Override
            public void onSessionExpired() {
                activity.showCaptcha(null, null);
            }

            @Override
            public void onNetworkError() {
                activity.showCaptcha(null, null);
            }

            @Override
            public void onCodeRequired() {
                activity.showCaptcha(null, null);
            }

            @Override
            public void onError() {
                activity.showCaptcha(null, null);
            }
        });
    }

    void sendVerifyCode(String email, String captcha, String captchaKey) {
        // The captcha answer travels with its captchaKey; only onSuccess opens the code step, and
        // every other outcome shows a message and turns the send button back.
        repository.validateLogin(email, captcha, captchaKey, new ValidateLoginCallback() {
            @Override
            public void onUserNameEmpty() {
                activity.showMessage(R.string.username_empty_error);
            }

            @Override
            public void onUserNameInvalid() {
                // onUserNameInvalid and onError7 show the same email_type_error text.
                activity.showMessage(R.string.email_type_error);
            }

            @Override
            public void onSuccess() {
                activity.showVerifyCode();
            }

            @Override
            public void onNetworkError() {
                activity.showMessage(R.string.network_error);
            }

            @Override
            public void onUnknownError() {
                activity.showMessage(R.string.lynx_net_error);
            }

            @Override
            public void onError5() {
                // After this outcome and onError6 a new captcha is fetched, and showCaptcha clears
                // the typed captcha; the other error outcomes keep the current captcha. This call
                // skips the activity's requestCaptcha, so the captcha button keeps its old text
                // until the result arrives.
                activity.showMessage(R.string.verify_code_error);
                fetchCaptcha();
            }

            @Override
            public void onError6() {
                activity.showMessage(R.string.verify_code_expired);
                fetchCaptcha();
            }

            @Override
            public void onError7() {
                activity.showMessage(R.string.email_type_error);
            }

            @Override
            public void onError8() {
                activity.showMessage(R.string.email_verify_code_error);
            }

            @Override
            public void onError9() {
                activity.showMessage(R.string.email_verify_code_expired);
            }

            @Override
            public void onError14() {
                activity.showMessage(R.string.lynx_net_error);
            }
        });
    }

    void resetPassword(String email, String verifyCode) {
        // The mailed code goes through loginByPassword together with the e-mail; onLoginSuccess is
        // the only outcome that opens the password step, and the others each show one fixed
        // message.
        repository.loginByPassword(email, verifyCode, new ProfileCallback() {
            @Override
            public void onRequestFailed() {
                activity.showMessage(R.string.network_error);
            }

            @Override
            public void onLoginSuccess() {
                activity.showPasswordForm();
            }

            @Override
            public void onNicknameTaken() {
                // These three outcomes show the same e-mail and code texts that onError7, onError8
                // and onError9 show in the other two steps.
                activity.showMessage(R.string.email_type_error);
            }

            @Override
            public void onPhoneExists() {
                activity.showMessage(R.string.email_verify_code_error);
            }

            @Override
            public void onEmailExists() {
                activity.showMessage(R.string.email_verify_code_expired);
            }

            @Override
            public void onFailure() {
                activity.showMessage(R.string.lynx_net_error);
            }
        });
    }

    void submitPassword(String email, String newPassword, String confirmPassword, String verifyCode, String captchaKey) {
        // The argument order matters: e-mail, new password, confirmation, mailed code, then the
        // captcha session id.
        repository.changePassword(email, newPassword, confirmPassword, verifyCode, captchaKey, new ChangePasswordCallback() {
            @Override
            public void onNewPasswordEmpty() {
                activity.showMessage(R.string.password_empty_error);
            }

            @Override
            public void onPasswordLengthInvalid() {
                // An empty password and an invalid length both show password_empty_error.
                activity.showMessage(R.string.password_empty_error);
            }

            @Override
            public void onPasswordMismatch() {
                activity.showMessage(R.string.account_password_mismatch);
            }

            @Override
            public void onSuccess() {
                // hideProgress and finishWithMessage each post to the UI thread in this order, so
                // the submit button starts morphing back before the toast shows and the screen
                // closes.
                activity.hideProgress();
                activity.finishWithMessage(R.string.account_password_reset_done);
            }

            @Override
            public void onNetworkError() {
                activity.showMessage(R.string.network_error);
            }

            @Override
            public void onUnknownError() {
                activity.showMessage(R.string.lynx_net_error);
            }

            @Override
            public void onError4() {
                activity.showMessage(R.string.lynx_net_error);
            }

            @Override
            public void onError7() {
                activity.showMessage(R.string.email_type_error);
            }

            @Override
            public void onError8() {
                activity.showMessage(R.string.email_verify_code_error);
            }

            @Override
            public void onError9() {
                activity.showMessage(R.string.email_verify_code_expired);
            }

            @Override
            public void onError10() {
                activity.showMessage(R.string.newPWD_and_oldPWD_alike);
            }

            @Override
            public void onError999() {
                activity.showMessage(R.string.lynx_net_error);
            }
        });
    }
}
