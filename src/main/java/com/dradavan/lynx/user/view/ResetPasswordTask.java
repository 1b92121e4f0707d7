package com.dradavan.lynx.user.view;

class ResetPasswordTask implements Runnable {
    final ForgetPasswordResetListener listener;

    ResetPasswordTask(ForgetPasswordResetListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Like SendCodeTask, this trims and lower-cases the email before passing it on.
        this.listener.activity.presenter.resetPassword(this.listener.activity.emailEditText.getText().toString().trim().toLowerCase(), this.listener.activity.verifyCodeEditText.getText().toString());
    }
}
