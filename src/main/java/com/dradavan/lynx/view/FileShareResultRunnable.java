/*
 * Shows the outcome of a share after the delay set in FileShareCallback: dialogs are closed first,
 * then the result code picks the action.
 */
package com.dradavan.lynx.view;

import android.content.Intent;

import com.dradavan.lynx.R;

class FileShareResultRunnable implements Runnable {
    final FileShareCallback callback;
    final int resultCode;
    final Intent intent;

    FileShareResultRunnable(FileShareCallback callback, int resultCode, Intent intent) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    @Override
    public void run() {
        this.callback.activity.dismissDialogs();
        // 0: share intent ready, 1: network failure, 2: local failure
        switch(this.resultCode) {
            case 0:
                this.callback.activity.dismissDialogs();
                // A null intent with code 0 ends silently after the dialogs close.
                if(this.intent != null) {
                    this.callback.activity.startActivity(this.intent);
                }
                break;
            case 1:
                this.callback.activity.dismissDialogs();
                this.callback.activity.showMessage(this.callback.activity.getString(R.string.fl_share_fail_net_error));
                break;
            // Any code other than 0, 1 and 2 only gets the dialogs closed.
            case 2:
                this.callback.activity.showMessage(this.callback.activity.getString(R.string.fl_share_fail_local_error));
        }

    }
}
