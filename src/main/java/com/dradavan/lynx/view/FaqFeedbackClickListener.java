/*
 * Sends an issue report, first marking the app as left on purpose with the current time so
 * BaseLockActivity skips the PIN on a return within a minute.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.util.AppUtil;

class FaqFeedbackClickListener implements View.OnClickListener {
    final FAQActivity activity;

    FaqFeedbackClickListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseLockActivity.returnedFromOutside = true;
        BaseLockActivity.lastLeaveTime = System.currentTimeMillis();
        AppUtil.sendIssueReport(activity, activity.packageInfo);
    }
}
