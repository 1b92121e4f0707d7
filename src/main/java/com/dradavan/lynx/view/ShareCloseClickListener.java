/*
 * On click, dismisses the share activity's loading dialog and finishes the activity; loadingDialog
 * has to be non-null by then.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ShareCloseClickListener implements View.OnClickListener {
    final FromShareActivity activity;

    ShareCloseClickListener(FromShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.dismiss();
        activity.finish();
    }
}
