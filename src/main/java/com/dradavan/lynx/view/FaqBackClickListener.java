/*
 * Back button of the FAQ screen: it steps back through the WebView history and finishes the
 * activity only when there is none.
 */
package com.dradavan.lynx.view;

import android.view.View;

class FaqBackClickListener implements View.OnClickListener {
    final FAQActivity activity;

    FaqBackClickListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
