/*
 * Reports a network failure: hides the loading dialog if one exists, using hide rather than
 * dismiss, and then shows the net error string as a toast.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AppUtil;

class ShareCodeNetErrorRunnable implements Runnable {
    final GenerateShareCodeActivity activity;

    ShareCodeNetErrorRunnable(GenerateShareCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.hide();
        }
        AppUtil.showToast(activity, activity.getString(R.string.lynx_net_error));
    }
}
