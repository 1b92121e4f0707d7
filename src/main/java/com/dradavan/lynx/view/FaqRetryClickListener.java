/*
 * Retry button of the FAQ error view; it reruns FAQActivity.onResume2.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FaqRetryClickListener implements View.OnClickListener {
    final FAQActivity activity;

    FaqRetryClickListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onResume2();
    }
}
