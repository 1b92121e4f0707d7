/*
 * Runnable posted by ForgetPasswordSendCodeListener that asks the presenter to send a verify code.
 * It passes the email trimmed and lower-cased, the typed captcha text and the activity's
 * captchaKey.
 */
package com.dradavan.lynx.user.view;

class SendCodeTask implements Runnable {
    final ForgetPasswordSendCodeListener listener;

    SendCodeTask(ForgetPasswordSendCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.presenter.sendVerifyCode(this.listener.activity.emailEditText.getText().toString().trim().toLowerCase(), this.listener.activity.captchaEditText.getText().toString(), this.listener.activity.captchaKey);
    }
}
