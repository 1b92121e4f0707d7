/*
 * Dismisses the warning dialog and finishes the activity only when warningDialog is non-null;
 * otherwise the click does nothing and the activity stays open.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ShareFinishClickListener implements View.OnClickListener {
    final FromShareActivity activity;

    ShareFinishClickListener(FromShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.warningDialog != null) {
            activity.warningDialog.dismiss();
            activity.finish();
        }
    }
}
