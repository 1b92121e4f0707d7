/*
 * Runs after a successful move: it closes dialogs, reloads through onResume2 and shows the move
 * success snackbar on the main content view.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;

class FileMoveSuccessRunnable implements Runnable {
    final FileMoveCallback callback;

    FileMoveSuccessRunnable(FileMoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.dismissDialogs();
        this.callback.activity.onResume2();
        SnackbarUtil.makeSnackbar(this.callback.activity.findViewById(R.id.main_content), this.callback.activity.getString(R.string.fl_move_success), -1).show();
    }
}
