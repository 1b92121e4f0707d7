/*
 * Shows the FAQ page in a WebView, with a progress bar, an error layout with a retry button, and a
 * feedback button. onCreate binds the views, reads this app's package info and calls onResume2,
 * which turns on JavaScript, loads the URL from AppConfig and installs FaqWebViewClient. The
 * package-private fields, such as pageLoading, webView and errorLayout, are state shared with the
 * client and listener classes. The Back key walks the WebView history before leaving the screen.
 */
package com.dradavan.lynx.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AppConfig;

public class FAQActivity extends BaseLockActivity {

    private ImageView backButton;
    private TextView titleText;
    private TextView feedbackButton;
    WebView webView;
    ProgressBar loadingProgress;
    PackageInfo packageInfo;
    RelativeLayout errorLayout;
    private Button retryButton;
    LinearLayout bottomView;

    boolean pageLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        backButton = (ImageView) findViewById(R.id.action_back);
        titleText = (TextView) findViewById(R.id.action_title);
        titleText.setText(R.string.faq_title);
        webView = (WebView) findViewById(R.id.web_view);
        feedbackButton = (TextView) findViewById(R.id.feedback_button);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progressbar);
        errorLayout = (RelativeLayout) findViewById(R.id.web_loading_error);
        retryButton = (Button) findViewById(R.id.retry_loading_web);
        bottomView = (LinearLayout) findViewById(R.id.faq_bottom_view);

        // packageInfo stays null if the lookup fails.
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        onResume2();
        webView.setWebChromeClient(new FaqWebChromeClient(FAQActivity.this));

        feedbackButton.setOnClickListener(new FaqFeedbackClickListener(this));

        backButton.setOnClickListener(new FaqBackClickListener(this));

        retryButton.setOnClickListener(new FaqRetryClickListener(this));
    }

    /**
     * Resets pageLoading to false before each load; the web view client is assigned after loadUrl
     * is called.
     */
    final void onResume2() {
        pageLoading = false;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(AppConfig.getFaqUrl());
        webView.setWebViewClient(new FaqWebViewClient(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while one exists, and closes the activity only when
        // the history is empty.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
