/*
 * Runnable posted by ForgetPasswordSubmitListener that submits the new password through the
 * presenter. Arguments go in this order: email, new password, confirmation, verify code,
 * captchaKey. The email is passed as typed, without the trim and lower-casing that SendCodeTask
 * applies.
 */
package com.dradavan.lynx.user.view;

class SubmitPasswordTask implements Runnable {
    final ForgetPasswordSubmitListener listener;

    SubmitPasswordTask(ForgetPasswordSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.presenter.submitPassword(this.listener.activity.emailEditText.getText().toString(), this.listener.activity.newPasswordEditText.getText().toString(), this.listener.activity.confirmPasswordEditText.getText().toString(), this.listener.activity.verifyCodeEditText.getText().toString(), this.listener.activity.captchaKey);
    }
}
