/*
 * Copies the WebView's load progress, reported from 0 to 100, into the activity's loadingProgress
 * bar.
 */
package com.dradavan.lynx.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FaqWebChromeClient extends WebChromeClient {
    final FAQActivity activity;

    FaqWebChromeClient(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.loadingProgress.setProgress(progress);
    }
}
