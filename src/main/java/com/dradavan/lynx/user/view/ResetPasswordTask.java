package com.dradavan.lynx.user.view;

class ResetPasswordTask implements Runnable {
    final ForgetPasswordResetListener listener;

    ResetPasswordTask(ForgetPasswordResetListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Unlike SendCodeTask, this passes the email as typed, without trimming or lower-casing.
        this.listener.activity.presenter.resetPassword(this.listener.activity.emailEditText.getText().toString(), this.listener.activity.verifyCodeEditText.getText().toString());
    }
}
