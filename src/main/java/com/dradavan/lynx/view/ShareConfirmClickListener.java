/*
 * On click, dismisses the progress dialog it was built with and sets the activity's cancelled flag
 * to true; nothing else is stopped here.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.view.dialog.ProgressDialog;

class ShareConfirmClickListener implements View.OnClickListener {
    final FromShareActivity activity;
    final ProgressDialog dialog;

    ShareConfirmClickListener(FromShareActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.cancelled = true;
    }
}
