/*
 * Keeps the FAQ screen's views in step with WebView loading. onPageStarted shows the progress bar,
 * and onReceivedError records a main-frame failure in pageLoading. onPageFinished uses that flag
 * to show either the page with its bottom bar or the error layout.
 */
package com.dradavan.lynx.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FaqWebViewClient extends WebViewClient {
    final FAQActivity activity;

    FaqWebViewClient(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingProgress.setVisibility(View.GONE);
        if (!activity.pageLoading) {
            activity.webView.setVisibility(View.VISIBLE);
            activity.bottomView.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
        } else {
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.webView.setVisibility(View.GONE);
            activity.bottomView.setVisibility(View.GONE);
        }
        // The bottom bar stays only on pages whose URL contains "faqs"; a null or empty URL leaves
        // it as set above.
        if (!TextUtils.isEmpty(url) && !url.contains("faqs")) {
            activity.bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Subresource failures such as images are ignored, so one missing asset does not replace
        // the whole page with the error view.
        if (!request.isForMainFrame()) {
            return;
        }
        activity.pageLoading = true;
        activity.webView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each link loads in this same WebView instead of being handed to another app.
        view.loadUrl(url);
        return true;
    }

}
