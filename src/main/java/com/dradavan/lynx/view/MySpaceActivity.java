/*
 * Shows storage use as an arc gauge with used and total sizes, and links to buying space, a
 * free-space code dialog and the invite screen. onCreate first fills the gauge from figures cached
 * in UserRepository. It then starts a LoginRecordLoader whose result either redraws the gauge with
 * fresh numbers or, on failure, fills it again from the cache. SpacePresenter results arrive
 * through the NavigationView callbacks, most of which post RefreshRunnable and show a toast.
 * Returning from the shop screen runs the same loader again.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.auth.NavigationView;
import com.dradavan.lynx.auth.SpacePresenter;
import com.dradavan.lynx.shop.SpaceShopActivity;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.ColorArcProgressbar;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.view.dialog.FreeSpaceDialog;

public class MySpaceActivity extends BaseLockActivity implements View.OnClickListener,
        NavigationView, LoginRecordLoadListener{

    private ImageView backButton;
    ColorArcProgressbar spaceProgressbar;
    TextView storageUsedText;
    TextView storageTotalText;
    private Button moreSpaceButton;
    private Button inviteButton;
    TextView freeSpaceText;

    FreeSpaceDialog spaceDialog;
    SpacePresenter spacePresenter;

    /**
     * Identifies the SpaceShopActivity launch when onActivityResult is called.
     */
    private final int shopRequestCode = 666;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_space);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        backButton = (ImageView) findViewById(R.id.action_back);

        TextView actionTitle = (TextView) this.findViewById(R.id.action_title);
        actionTitle.setText(R.string.set_menu_my_space);
        spaceProgressbar = (ColorArcProgressbar)findViewById(R.id.color_arc_progressbar);
        storageUsedText = (TextView)findViewById(R.id.storage_used);
        storageTotalText = (TextView)findViewById(R.id.storage_total);
        moreSpaceButton = (Button) findViewById(R.id.more_space);
        freeSpaceText = (TextView) findViewById(R.id.get_free_space);

        freeSpaceText.setText(buildFreeSpaceText());

        inviteButton = (Button) findViewById(R.id.invite);

        // Draws the cached figures right away, so the gauge has values before the loader reports.
        onResume2();
        LoginRecordLoader loader = new LoginRecordLoader();
        loader.loadLoginRecords(this);

        // INVISIBLE hides the free-space link but keeps its space in the layout once the current
        // user is marked as invited.
        if(AppPrefs.getInstance().isInvited(AppPrefs.getInstance().getUserName())){
            freeSpaceText.setVisibility(View.INVISIBLE);
        }


        backButton.setOnClickListener(this);
        moreSpaceButton.setOnClickListener(this);
        freeSpaceText.setOnClickListener(this);
        inviteButton.setOnClickListener(this);

        // Created after the views are bound; its callbacks write to them through posted tasks and
        // toasts.
        spacePresenter = new SpacePresenter(this);
    }

    private void showSpaceUsage(long totalSpace, long usedSpace) {
        // Arguments go to StorageUsageUpdater in the order used, then total, which is the reverse
        // of this method's own parameters.
        runOnUiThread(new StorageUsageUpdater(this, usedSpace, totalSpace));
    }

    private void showToast(String text) {
        this.runOnUiThread(new InviteCodeSuccessTask(this, text));
    }

    /**
     * Reads the cached total and used bytes and sets the gauge to the truncated used percentage:
     * 512 used of 2048 gives 51200/2048 = 25, and 1 of 3 gives 33. Used is multiplied by 100
     * before the division, so small ratios don't collapse to 0. totalSpace must be non-zero, or
     * the long division throws an ArithmeticException.
     */
    private void onResume2() {
        UserRepository userRepo = UserRepository.getInstance();
        final long totalSpace = userRepo.getStorageTotal();
        long usedSpace = userRepo.getStorageUsed();

        long usedPer = usedSpace * 100 / totalSpace;

        int results = (int) usedPer;
        storageTotalText.setText(AppUtil.formatFileSize(totalSpace));
        storageUsedText.setText(AppUtil.formatFileSize(usedSpace));
        spaceProgressbar.setCurrentValues(results);

    }

    /**
     * Underlines and bolds the first occurrence of the get_free_space string inside
     * get_free_space_text: if the phrase starts at index 4 and is 14 characters long, both spans
     * cover 4 to 18. The phrase must appear in the longer text; otherwise indexOf returns -1 and
     * setSpan rejects the negative start.
     */
    private CharSequence buildFreeSpaceText() {
        String text = this.getString(R.string.get_free_space_text);
        String freeSpaceText = this.getString(R.string.get_free_space);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        UnderlineSpan underline_span = new UnderlineSpan();
        StyleSpan bold_span = new StyleSpan(Typeface.BOLD);
        int start = text.indexOf(freeSpaceText);
        int end = start + freeSpaceText.length();
        spannableString.setSpan(underline_span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(bold_span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Kept in the spaceDialog field rather than a local, so it stays reachable from the activity
     * after show returns.
     */
    private void showFreeSpaceDialog() {
        spaceDialog = new FreeSpaceDialog(this, this.getString(R.string.get_free_space_dialog_title),
                this.getString(R.string.get_free_space_dialog_hint), "");
        spaceDialog.setTitleText(this.getString(R.string.get_free_space_dialog_title_text));
        spaceDialog.setCancelButton(this.getString(R.string.lynx_cancel), new ShowSpaceDialogClickListener(this));
        spaceDialog.setConfirmButton(this.getString(R.string.lynx_ok), new ConfirmInviteClickListener(this));
        spaceDialog.show();
    }
    /**
     * Both helpers post their runnable through runOnUiThread, so the view changes run on the UI
     * thread whichever thread the callback came from.
     */
    private void showLoading2() {
        runOnUiThread(new FreeSpaceDialogTask(this));
    }

    private void hideLoadingState() {
        runOnUiThread(new RefreshRunnable(this));
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoadingState();
        AppUtil.showToast(this, this.getString(R.string.network_error));
    }

    @Override
    public void showEmpty() {
        hideLoadingState();
        AppUtil.showToast(this, this.getString(R.string.invite_code_empty_error));
    }

    @Override
    public void hideEmpty() {
        hideLoadingState();
        AppUtil.showToast(this, this.getString(R.string.invite_code_no_existent_error));
    }

    @Override
    public void showError() {
        hideLoadingState();
        AppUtil.showToast(this, this.getString(R.string.repeat_invite_error));
    }

    @Override
    public void hideError() {
        hideLoadingState();
        AppUtil.showToast(this, this.getString(R.string.network_error));
    }

    /**
     * Falls back to the cached UserRepository figures when the fresh load fails.
     */
    @Override
    public void onLoadFailed() {
        this.onResume2();
    }

    @Override
    public void onLoadSucceeded(long totalSpace, long usedSpace) {
        showSpaceUsage(totalSpace, usedSpace);
    }

    @Override
    public void showTitle(String text) {
        showToast(text);
    }

    @Override
    public void onRefresh() {
        hideLoadingState();
        AppUtil.showToast(this, this.getString(R.string.username_or_password_error));
    }

    @Override
    public void onRetry() {
        hideLoadingState();
        AppUtil.showToast(this, this.getString(R.string.repeat_free_space_error));

    }

    @Override
    public void onStart3() {
        hideLoadingState();
        AppUtil.showToast(this, this.getString(R.string.invite_yourself_error));
    }

    /**
     * Clears the waiting state and then opens the account-exception dialog instead of showing a
     * toast.
     */
    @Override
    public void onStop3() {
        hideLoadingState();
        DialogHelper.showAccountExceptionDialog(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.action_back:
                EventLogger.logMyspaceBack();
                finish();
                break;
            case R.id.more_space:
                EventLogger.logMyspaceBuy();
                intent = new Intent(this, SpaceShopActivity.class);
                startActivityForResult(intent, shopRequestCode);
                break;
            case R.id.get_free_space:
                EventLogger.logMyspaceUsecode();
                showFreeSpaceDialog();
                break;
            case R.id.invite:
                EventLogger.logMyspaceInvite();
                intent = new Intent(this, InviteFriendsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            EventLogger.logMyspaceBack();
            finish();
        }
        // Returns false for every key without calling super.onKeyDown.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on every return from the shop, whatever resultCode or data say.
        if(requestCode == shopRequestCode){
            LoginRecordLoader loader = new LoginRecordLoader();
            loader.loadLoginRecords(this);

            LogUtil.logWarning("dev","Query My Space ! Because go buy more space");
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

}
