/*
 * Runnable that makes LoginActivity's verify code layout visible, packaged so it can be posted to
 * the UI thread.
 */
package com.dradavan.lynx.user.view;

import android.view.View;

class ShowLoginProgressTask implements Runnable {
    final LoginActivity activity;

    ShowLoginProgressTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.randomCodeLayout.setVisibility(View.VISIBLE);
    }
}
