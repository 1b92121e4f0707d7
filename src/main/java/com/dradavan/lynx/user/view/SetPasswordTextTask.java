/*
 * Runnable that sets the given text as the label of LoginActivity's verify code button. Being a
 * Runnable, it can be posted to the UI thread, where view updates must run.
 */
package com.dradavan.lynx.user.view;

class SetPasswordTextTask implements Runnable {
    final LoginActivity activity;
    final String text;

    SetPasswordTextTask(LoginActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        this.activity.randomCodeButton.setText(this.text);
    }
}
