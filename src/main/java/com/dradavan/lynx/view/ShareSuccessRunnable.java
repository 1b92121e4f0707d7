/*
 * Delayed success handler: unless the share activity is already finishing, it calls onResume2 and
 * then showWarningDialog with true and the share success text.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;

class ShareSuccessRunnable implements Runnable {
    final FromShareActivity activity;

    ShareSuccessRunnable(FromShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.onResume2();
            activity.showWarningDialog(true, activity.getString(R.string.from_share_success));
        }
    }
}
