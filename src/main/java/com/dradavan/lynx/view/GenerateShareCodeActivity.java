/*
 * Obtains and shows a share code for the album whose id and name arrive as the extras
 * "share_album_id" and "share_album_name". onCreate asks ShareCodePresenter for a code and shows
 * the waiting state; the presenter's ShareCodeView callbacks then move the screen into the
 * success, failure or expired state. Each state makes exactly one of the four layouts visible. The
 * sharing buttons are enabled only in the success state, and the two channel buttons also depend
 * on ShareIntents reporting their apps as installed. A single CountDownTimer runs while a code is
 * shown; it is replaced on every start and cancelled in onDestroy.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.auth.ShareCodePresenter;
import com.dradavan.lynx.auth.ShareCodeView;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.util.ShareIntents;
import com.dradavan.lynx.view.dialog.Card;

public class GenerateShareCodeActivity extends BaseLockActivity implements ShareCodeView {
    String shareCode;
    ShareCodePresenter presenter;
    View rootView;
    Card loadingDialog;
    TextView limitTimeText;
    String albumId;
    String shareUrl;
    private View waitingLayout;
    private View successLayout;
    private View failLayout;
    private View expiredLayout;
    private View shareButton;
    private View facebookButton;
    private View twitterButton;
    private View copyButton;
    private TextView shareCodeText;
    private View expiryDateIcon;
    private View expiryDateText;
    private CountDownTimer countDownTimer;
    private Toolbar toolbar;
    private String albumName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_share_code);

        // setStatusBarColor is only available from API level 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        toolbar = (Toolbar) findViewById(R.id.title);
        toolbar.setNavigationOnClickListener(new ShareCodeCloseListener(this));

        rootView = findViewById(R.id.boot);

        waitingLayout = findViewById(R.id.waiting_layout);
        successLayout = findViewById(R.id.generate_success_layout);
        failLayout = findViewById(R.id.generate_fail_layout);
        expiredLayout = findViewById(R.id.generate_expire_layout);

        shareButton = findViewById(R.id.share_btn);
        facebookButton = findViewById(R.id.facebook_btn);
        twitterButton = findViewById(R.id.twitter_btn);
        copyButton = findViewById(R.id.copy_btn);

        shareCodeText = (TextView) findViewById(R.id.share_code);
        limitTimeText = (TextView) findViewById(R.id.limit_time);
        expiryDateIcon = findViewById(R.id.expiry_date_icon);
        expiryDateText = findViewById(R.id.expiry_date);

        presenter = new ShareCodePresenter(this);

        // A missing intent or an empty album id finishes the activity. finish() does not return
        // from onCreate, so the listeners below are still attached in that case.
        Intent intent = getIntent();
        albumName = "";
        if (intent != null) {
            albumId = intent.getStringExtra("share_album_id");
            albumName = intent.getStringExtra("share_album_name");
            if (TextUtils.isEmpty(albumId)) {
                finish();
            } else {
                presenter.requestShareCode(albumId);
                showWaiting();
            }
        } else {
            finish();
        }

        copyButton.setOnClickListener(new CopyCodeClickListener(this));
        facebookButton.setOnClickListener(new ShareCodeViaFirstChannelListener(this));
        twitterButton.setOnClickListener(new ShareCodeViaSecondChannelListener(this));
        shareButton.setOnClickListener(new ShareCodeViaThirdChannelListener(this));
        expiryDateIcon.setOnClickListener(new RegenerateCodeClickListener(this));

        TextView remindText = (TextView) findViewById(R.id.remind);
        remindText.setText(getString(R.string.gsc_code_generate_remind, albumName));

        View helpText = findViewById(R.id.help);
        helpText.setOnClickListener(new OpenHelpClickListener(this));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops its ticks from reaching views after the activity is
        // gone.
        EventLogger.logAlbumShareBack();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Can only disable the two channel buttons. Re-enabling happens solely in enableButtons, so
     * the waiting, failure and expired states keep everything disabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshButtonStates();
    }

    /**
     * Cancels any running timer so only one ever ticks, then returns a new one with a 1000 ms
     * interval that has not been started; the caller must call start(). For example, a time of
     * 60000 ticks about once a second for a minute.
     */
    CountDownTimer startCountDown(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new ShareCodeCountDownTimer(this, millisInFuture, 1000);
        return countDownTimer;
    }

    /**
     * Switches to the success layout and enables the buttons before the countdown starts for the
     * given number of milliseconds.
     */
    private void showShareCode(String code, long time) {
        waitingLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        expiredLayout.setVisibility(View.GONE);
        shareCodeText.setText(code);
        enableButtons();
        startCountDown(time).start();
    }

    final void showWaiting() {
        waitingLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        expiredLayout.setVisibility(View.GONE);
        disableButtons();
    }

    private void disableButtons() {
        shareButton.setEnabled(false);
        copyButton.setEnabled(false);
        facebookButton.setEnabled(false);
        twitterButton.setEnabled(false);
    }

    /**
     * A tap on the failure layout is handled by ShareCodeCopyListener.
     */
    private void showFailed() {
        waitingLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        expiredLayout.setVisibility(View.GONE);
        disableButtons();
        failLayout.setOnClickListener(new ShareCodeCopyListener(this));
    }

    /**
     * Share and copy are always enabled; the first and second channel buttons follow the install
     * checks.
     */
    private void enableButtons() {
        shareButton.setEnabled(true);
        copyButton.setEnabled(true);
        facebookButton.setEnabled(ShareIntents.isFacebookInstalled());
        twitterButton.setEnabled(ShareIntents.isTwitterInstalled());
    }

    /**
     * A tap on the expired layout is handled by ShareCodeRefreshListener.
     */
    final void showExpired() {
        waitingLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        expiredLayout.setVisibility(View.VISIBLE);
        disableButtons();
        expiredLayout.setOnClickListener(new ShareCodeRefreshListener(this));
    }

    private void refreshButtonStates() {
        if (!ShareIntents.isFacebookInstalled()) {
            facebookButton.setEnabled(false);
        }
        if (!ShareIntents.isTwitterInstalled()) {
            twitterButton.setEnabled(false);
        }
    }

    @Override
    public void onNetworkError() {
        showFailed();
        SnackbarUtil.makeAlertSnackbar(rootView, R.string.lynx_net_error, -1).show();
    }

    @Override
    public void onStoragePermissionDenied() {
        DialogHelper.showAccountExceptionDialog(this);
    }

    @Override
    public void showLoading() {
        // Posts ShareCodeNetErrorRunnable to the main handler.
        AppConfig.getMainHandler().post(new ShareCodeNetErrorRunnable(this));
    }

    @Override
    public void onGenerateFailed(String title, String text) {
        showFailed();
        SnackbarUtil.makeAlertSnackbar(rootView, text, -1).show();
    }

    /**
     * The second argument is shown and kept in shareUrl; the first is kept in shareCode.
     */
    @Override
    public void onCodeGenerated(String url, String content, long time) {
        this.shareUrl = content;
        this.shareCode = url;
        showShareCode(content, time);
    }

    /**
     * Stores the code in the same way as onCodeGenerated, then closes the dialog opened by
     * onResume2. The restart with the new time is posted to the main handler through
     * ShareCodeStartRunnable.
     */
    @Override
    public void onCodeRenewed(String url, String content, long time) {
        this.shareUrl = content;
        this.shareCode = url;
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
        AppConfig.getMainHandler().post(new ShareCodeStartRunnable(this, time));
    }

    /**
     * Builds the change-time dialog with cancel and OK buttons. It is stored in loadingDialog so
     * that onCodeRenewed can dismiss it.
     */
    final void onResume2() {
        loadingDialog = new Card(GenerateShareCodeActivity.this, getString(R.string.change_share_time_dialog_loading));
        loadingDialog.setTitleText(getString(R.string.change_share_time_dialog_title));
        loadingDialog.setCancelButton(getString(R.string.lynx_cancel), new OptionalStopClickListener(GenerateShareCodeActivity.this));
        loadingDialog.setConfirmButton(getString(R.string.lynx_ok), new RefreshWithDelayClickListener(GenerateShareCodeActivity.this));
        loadingDialog.showDialog();
    }
}
