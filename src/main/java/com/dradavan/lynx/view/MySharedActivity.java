/*
 * Lists the user's shared albums and routes ShareController results to the screen. onCreate builds
 * the controller and calls loadShares at once. The controller then answers through the BrowseView
 * methods: most of them return to the content layout and show a snackbar, while showItems chooses
 * between the list and the empty state. Screen changes go through small runnables posted to the UI
 * thread or the main handler. selectedCode, selectedIndex and loadingFlag carry a chosen share
 * across a reload, and a countdown timer is replaced for each new list and cancelled in onDestroy.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.BrowseView;
import com.dradavan.lynx.auth.ShareController;
import com.dradavan.lynx.net.model.ShareItem;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.util.image.ImageLoadQueue;
import com.dradavan.lynx.view.dialog.Card;

import java.util.ArrayList;

public class MySharedActivity extends BaseLockActivity implements View.OnClickListener, BrowseView {
    private ImageView backButton;
    private ImageView helpButton;

    ListView sharedListView;
    RelativeLayout listLayout;
    RelativeLayout loadingLayout;
    RelativeLayout emptyLayout;
    RelativeLayout errorLayout;
    private Button retryButton;

    ShareController sharedPresenter;
    ImageLoadQueue imageLoader;

    /**
     * Reset to 0 each time startCountdown replaces the timer.
     */
    long lastRequestTime = 0;
    private ScrollCountDownTimer countDownTimer;
    private String selectedCode;
    boolean loadingFlag;
    int selectedIndex;
    int pendingIndex;
    int pendingState;

    void startCountdown(SharedAlbumAdapter adapter) {
        // The new list's times are fresh from the cloud: the last countdown stops and the count
        // starts again from 0.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        lastRequestTime = 0;
        // Total length is 60·60·120·1000 = 432,000,000 ms, which is 120 hours and still fits in an
        // int, with a 1,000 ms step; the adapter is passed to the timer.
        countDownTimer = new ScrollCountDownTimer(this, 60 * 60 * 120 * 1000,
                1 * 1000, adapter);
        countDownTimer.start();
    }
    private void showShareList(ArrayList shareItems) {
        runOnUiThread(new UpdateSharedListTask(this, shareItems));
    }

    private void showEmptyState() {
        runOnUiThread(new ShowLoadingEmptyTask(this));
    }

    /**
     * Posts ShowContentTask to the UI thread; the snackbar callbacks below call it first, except
     * showError, onStop2 and onShareFailed.
     */
    private void hideLoading2() {
        runOnUiThread(new ShowContentTask(this));
    }

    /**
     * Returns to the content layout and shows repeat_share_error as an alert snackbar.
     */
    @Override
    public void showLoading() {
        hideLoading2();
        String loadingString = getString(R.string.repeat_share_error);
        SnackbarUtil.makeAlertSnackbar(this.findViewById(R.id.my_shared_main),
                loadingString, -1).show();
    }
    /**
     * hideLoading and showEmpty both show the same extract_code_expired_error alert.
     */
    @Override
    public void hideLoading() {
        hideLoading2();
        String failedString = getString(R.string.extract_code_expired_error);
        SnackbarUtil.makeAlertSnackbar(this.findViewById(R.id.my_shared_main),
                failedString, -1).show();
    }

    @Override
    public void showEmpty() {
        hideLoading2();
        String failedString = getString(R.string.extract_code_expired_error);
        SnackbarUtil.makeAlertSnackbar(this.findViewById(R.id.my_shared_main),
                failedString, -1).show();
    }

    /**
     * Uses the plain makeSnackbar rather than the alert variant for
     * query_shared_space_insufficient_error.
     */
    @Override
    public void hideEmpty() {
        hideLoading2();
        String emptyString = getString(R.string.query_shared_space_insufficient_error);
        SnackbarUtil.makeSnackbar(this.findViewById(R.id.my_shared_main),
                emptyString, -1).show();
    }

    /**
     * Leaves the current layout unchanged and only shows copy_failed_error.
     */
    @Override
    public void showError() {
        String errorString = getString(R.string.copy_failed_error);
        SnackbarUtil.makeAlertSnackbar(this.findViewById(R.id.my_shared_main),
                errorString, -1).show();
    }

    @Override
    public void showContent() {
        hideLoading2();
        int errorResId = R.string.lynx_net_error;
        SnackbarUtil.makeAlertSnackbar(this.findViewById(R.id.my_shared_main),
                errorResId,
                -1).show();
    }

    /**
     * Stores position and state in the shared fields, then reloads the whole list instead of
     * changing one row.
     */
    @Override
    public void setFavorite(int position, boolean state) {
        selectedIndex = position;
        loadingFlag = state;
        sharedPresenter.loadShares();
    }
    @Override
    public void showItem(Card item) {
        // Posted through the app's main handler rather than runOnUiThread; the task gets both this
        // activity and the card.
        AppConfig.getMainHandler().post(new ShowErrorTask(this, item));
    }

    @Override
    public void showTitle(String code) {
        // Copies the code given by the controller, not any stored selection, then confirms with a
        // snackbar.
        AppUtil.copyToClipboard(code, this);

        SnackbarUtil.makeSnackbar(this.findViewById(R.id.my_shared_main),
                R.string.gsc_code_copy_remind,
                -1).show();
    }

    @Override
    public void showItemWithState(String code, Card item, boolean state) {
        // Remembers the code so that showItems can find the share by code, not by position, in the
        // reloaded list; item may be null, in which case no dialog is dismissed.
        selectedCode = code;
        loadingFlag = state;
        if (item != null) {
            item.dismissDialog();
        }

        sharedPresenter.loadShares();
    }

    @Override
    public void showMessage(String code, final String message) {
        String shareTitle = this.getString(R.string.gsc_share_title);
        // The format string takes the share code and the message as its two arguments, in that
        // order.
        String shareMsg = this.getString(R.string.gsc_share_message, code, message);

        AppUtil.shareText(this, shareTitle, shareMsg);
    }

    @Override
    public void showItems(ArrayList items) {
        // A null list only returns to content, an empty one posts the empty state, and a non-empty
        // one is scanned and shown. The scan keeps the last index whose ShareItem code equals
        // selectedCode: for codes [a, b, a] with selectedCode a, selectedIndex ends at 2. With no
        // match or a null selectedCode it keeps its old value. Every element must be a ShareItem,
        // or the cast throws.
        if (items != null) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (selectedCode != null && selectedCode.equals(((ShareItem) items
                            .get(i)).getShareCode())) {
                        selectedIndex = i;
                    }
                }
                showShareList(items);
            } else {
                showEmptyState();
            }
        } else {
            hideLoading2();
        }
    }

    @Override
    public void onRefresh() {
        hideLoading2();
        String errorMessage = getString(R.string.extract_own_album_error);
        SnackbarUtil.makeSnackbar(this.findViewById(R.id.my_shared_main),
                errorMessage, -1).show();
    }
    @Override
    public void onRetry() {
        hideLoading2();
        String errorMessage = getString(R.string.extract_code_no_existent_error);
        SnackbarUtil.makeAlertSnackbar(this.findViewById(R.id.my_shared_main),
                errorMessage, -1).show();
    }

    @Override
    public void onStart2() {
        hideLoading2();
        DialogHelper.showAccountExceptionDialog(this);
    }

    @Override
    public void onStop2() {
        int errorResId = R.string.lynx_net_error;
        SnackbarUtil.makeAlertSnackbar(this
                        .findViewById(R.id.my_shared_main),
                errorResId,
                -1).show();
    }

    @Override
    public void onShareFailed() {
        String errorString = getString(R.string.share_failed_error);
        SnackbarUtil.makeAlertSnackbar(this.findViewById(R.id.my_shared_main),
                errorString,
                -1).show();
    }

    @Override
    public void onResume2() {
        hideLoading2();
        int errorResId = R.string.network_error;
        SnackbarUtil.makeAlertSnackbar(this.findViewById(R.id.my_shared_main),
                errorResId,
                -1).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_help:
                startActivity(new Intent(this,HelpActivity.class));
                break;
            case R.id.retry_get_share:
                // Hides the other three panels before showing the loading layout, so only that
                // layout is visible while loadShares runs again.
                emptyLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);

                sharedPresenter.loadShares();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shared);

        backButton = (ImageView) findViewById(R.id.action_back);

        RelativeLayout actionLayout = (RelativeLayout) this.findViewById(R.id.action_layout);
        actionLayout.setBackgroundResource(R.color.colorPrimary);

        TextView actionTitle = (TextView) this.findViewById(R.id.action_title);
        actionTitle.setText(R.string.set_menu_my_share);

        helpButton = (ImageView) findViewById(R.id.action_help);
        helpButton.setVisibility(View.VISIBLE);

        loadingLayout = (RelativeLayout) findViewById(R.id.share_loading);
        emptyLayout = (RelativeLayout) findViewById(R.id.share_list_empty);
        listLayout = (RelativeLayout) findViewById(R.id.share_list);
        errorLayout = (RelativeLayout) findViewById(R.id.share_loading_error);
        retryButton = (Button) findViewById(R.id.retry_get_share);

        sharedListView = (ListView) findViewById(R.id.my_shared_list);

        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);


        imageLoader = new ImageLoadQueue();
        sharedPresenter = new ShareController(this);
        // The first load starts only after all views and listeners are bound, since its results
        // come back through the callbacks above, which write to those views.
        sharedPresenter.loadShares();

        sharedListView.setOnScrollListener(new SharedScrollListener(this));
    }

    @Override
    protected void onDestroy() {
        // Clears pending image work and stops the timer before teardown; setting the timer to null
        // lets startCountdown and this method treat it as gone.
        imageLoader.clearAll();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        // Returns false for every key without calling super.onKeyDown.
        return false;
    }
}
