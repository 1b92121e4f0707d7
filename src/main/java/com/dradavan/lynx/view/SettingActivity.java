/*
 * A settings screen that binds each switch and row to a stored per-user preference and opens the
 * dialogs those rows need. onCreate reads AppPrefs for the current user name to set the
 * only-Wi-Fi, isGprsSyncVideo, random PIN and, where supported, fingerprint switches. It then
 * gives each switch a callback object that holds this activity. PlaybackPresenter fetches the
 * cache size for the same user and reports it through seek, and start fetches again after
 * dismissing any clear-cache dialog. The dialog builders are package-private and final, so other
 * classes in this package, such as the listener classes, can reach them.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.auth.PlaybackPresenter;
import com.dradavan.lynx.auth.PlaybackTarget;
import com.dradavan.lynx.fingerprint.FingerprintSupport;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.SlideSwitch;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;
import com.dradavan.lynx.view.dialog.ClearCacheDialog;

public class SettingActivity extends BaseLockActivity implements View.OnClickListener, PlaybackTarget {

    private ImageView backButton;
    private TextView titleText;
    private LinearLayout pinSettingsLayout;
    private View syncSettingsView;
    private LinearLayout clearCacheLayout;
    TextView syncSettingsDescText;
    TextView syncVideoOpenDescText;
    SlideSwitch syncSettingsSwitch;
    SlideSwitch syncVideoSwitch;
    private TextView cacheSizeText;
    LinearLayout syncVideoLayout;

    private View fingerPrintLayout;
    View fingerPrintRedPoint;
    SlideSwitch fingerPrintSwitch;

    SlideSwitch randomPinSwitch;
    private LinearLayout randomPinLayout;
    ImageView randomPinRedPoint;


    PlaybackPresenter settingsPresenter;

    /**
     * Shared by both fingerprint dialogs; each builder call replaces the previous reference.
     */
    AlertDialogBuilder2 fingerPrintDialog;
    AlertDialogBuilder2 networkDialog;
    ClearCacheDialog clearCacheDialog;

    /**
     * Unlike the system fingerprint dialog below, this one is built with withCancelable(false).
     */
    final void onResume2() {
        fingerPrintDialog = new AlertDialogBuilder2(this)
            .withTitle(R.string.open_finger_print_dialog_title)
            .withMessage(R.string.open_finger_print_dialog_message)
            .withCancelButton(R.string.open_finger_print_dialog_cancel,
                new FingerprintDisableListener(this))
            .withButton(1, R.string.open_finger_print_dialog_ok,
                new FingerprintEnableListener(this))
            .withCancelable(false);

        fingerPrintDialog.showDialog();
    }

    /**
     * Built without any withCancelable call; its buttons go to DismissTipListener and
     * OpenSystemSettingsListener.
     */
    final void showSystemFingerPrintDialog() {
        fingerPrintDialog = new AlertDialogBuilder2(this)
            .withTitle(R.string.open_system_finger_print_dialog_title)
            .withMessage(R.string.open_system_finger_print_dialog_message)
            .withCancelButton(R.string.open_system_finger_print_dialog_cancel,
                new DismissTipListener(this))
            .withButton(1, R.string.open_system_finger_print_dialog_ok,
                new OpenSystemSettingsListener(this));

        fingerPrintDialog.showDialog();
    }

    /**
     * Cancel maps to WifiOnlyOnListener and OK to WifiOnlyOffListener; the non-cancelable setting
     * is applied in a separate call after the chain.
     */
    final void showNetworkChangedDialog() {
        networkDialog = new AlertDialogBuilder2(this)
            .withTitle(R.string.network_changed_dialog_title)
            .withMessage(R.string.network_changed_dialog_message)
            .withCancelButton(R.string.lynx_cancel, new WifiOnlyOnListener(this))
            .withButton(1, R.string.lynx_ok, new WifiOnlyOffListener(this));

        networkDialog.withCancelable(false);

        networkDialog.showDialog();
    }

    /**
     * The clear action sits in button slot 3, unlike slot 1 in the dialogs above, and is handled
     * by CancelShareListener.
     */
    private void showClearCacheDialog() {
        clearCacheDialog = new ClearCacheDialog(
            this, this.getString(R.string.clear_cache_dialog_message),
            this.getString(R.string.clear_cache_dialog_waiting));
        clearCacheDialog.withTitle(R.string.clear_cache_dialog_title);
        clearCacheDialog
            .withCancelButton(R.string.clear_cache_dialog_cancel,
                new DismissSettingDialogListener(this))
            .withButton(3,
                R.string.clear_cache_dialog_clear,
                new CancelShareListener(this));
        clearCacheDialog.showDialog();
    }

    /**
     * Dismisses the clear-cache dialog if one was ever shown, then fetches again for the current
     * user name.
     */
    @Override
    public void start() {
        if (clearCacheDialog != null) {
            clearCacheDialog.dismissDialog();
        }

        settingsPresenter.fetch(AppPrefs.getInstance().getUserName());
    }

    @Override
    public void seek(long cacheSize) {
        String string = getString(R.string.setting_cache_currently_used,
            AppUtil.formatFileSize(cacheSize));
        cacheSizeText.setText(string);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back: {
                finish();
                break;
            }
            case R.id.change_pin: {
                EventLogger.logSettingsPin();
                Intent intent = new Intent(this, PinCodeActivity.class);
                intent.putExtra("isChangePin", true);
                startActivity(intent);
                break;
            }
            case R.id.sync_settings: {
                // Tapping the whole row toggles the switch instead of acting directly.
                syncSettingsSwitch.toggle();
                break;
            }
            case R.id.clear_cache: {
                EventLogger.logSettingsCache();
                showClearCacheDialog();
                break;
            }
            // Any other id, including views given their own listeners, reaches this case and does
            // nothing.
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        fingerPrintLayout = findViewById(R.id.finger_print_settings);

        // The fingerprint views are looked up only inside this branch, so on unsupported devices
        // fingerPrintSwitch and fingerPrintRedPoint stay null and the row is GONE.
        if (FingerprintSupport.isSupported()) {
            fingerPrintLayout.setVisibility(View.VISIBLE);

            fingerPrintRedPoint = findViewById(R.id.finger_print_red_point);
            fingerPrintSwitch = (SlideSwitch) findViewById(R.id.finger_print_switch);
            boolean fingerPrintState = FingerprintSupport.isEnabled();
            fingerPrintSwitch.setState(fingerPrintState);
            fingerPrintSwitch.setSlideListener(new PrivacySwitchCallback(this));

            fingerPrintLayout.setOnClickListener(new SettingDismissListener(this));

            boolean showFingerPrint = FingerprintSupport.shouldShowRemind();

            // Red point visibility follows FingerprintSupport.shouldShowRemind, read once here.
            if (showFingerPrint) {
                fingerPrintRedPoint.setVisibility(View.VISIBLE);
            } else {
                fingerPrintRedPoint.setVisibility(View.GONE);
            }

        } else {
            fingerPrintLayout.setVisibility(View.GONE);
        }

        RelativeLayout actionLayout = (RelativeLayout) this
            .findViewById(R.id.action_layout);
        actionLayout.setBackgroundResource(R.color.colorPrimary);

        backButton = (ImageView) findViewById(R.id.action_back);
        titleText = (TextView) findViewById(R.id.action_title);
        titleText.setText(R.string.set_menu_setting);
        pinSettingsLayout = (LinearLayout) findViewById(R.id.change_pin);
        syncSettingsView = findViewById(R.id.sync_settings);
        clearCacheLayout = (LinearLayout) findViewById(R.id.clear_cache);

        syncSettingsDescText = (TextView) findViewById(R.id.sync_settings_desc);
        syncSettingsSwitch = (SlideSwitch) findViewById(R.id.sync_settings_switch);
        syncVideoSwitch = (SlideSwitch) findViewById(R.id.sync_video_settings_switch );
        syncVideoLayout = (LinearLayout) findViewById(R.id.sync_video_settings);
        syncVideoOpenDescText = (TextView)findViewById(R.id.sync_video_open_desc);

        cacheSizeText = (TextView) findViewById(R.id.cache_size);

        // Every preference read below is keyed by the current user name from AppPrefs.
        boolean state = AppPrefs.getInstance().isOnlyWifi(
            AppPrefs.getInstance().getUserName());

        syncSettingsSwitch.setState(state);

        // With only-Wi-Fi on, the video sync row is hidden: state true gives the
        // only_wifi_open_desc text and a GONE video row, while false gives only_wifi_close_desc
        // and a visible row.
        if (state) {
            syncSettingsDescText.setText(getString(R.string.only_wifi_open_desc));
            syncVideoLayout.setVisibility(View.GONE);
        } else {
            syncSettingsDescText.setText(getString(R.string.only_wifi_close_desc));
            syncVideoLayout.setVisibility(View.VISIBLE);
        }

        syncSettingsSwitch.setSlideListener(new WifiOnlySwitchCallback(this));

        boolean isGprsSyncVideo = AppPrefs.getInstance().isGprsSyncVideo(
            AppPrefs.getInstance().getUserName());

        syncVideoSwitch.setState(isGprsSyncVideo);

        // The extra description under the video switch shows only while that switch is on.
        if(isGprsSyncVideo){
            syncVideoOpenDescText.setVisibility(View.VISIBLE);
        }else{
            syncVideoOpenDescText.setVisibility(View.GONE);
        }

        syncVideoSwitch.setSlideListener(new DetailSwitchCallback(this));
        // The video row and the random PIN row use their own listeners rather than this activity's
        // onClick, which handles only back, change PIN, sync settings and clear cache.
        syncVideoLayout.setOnClickListener(new ShowWidgetClickListener(this));

        randomPinLayout = (LinearLayout)findViewById(R.id.random_pin_setting);
        randomPinSwitch = (SlideSwitch)findViewById(R.id.random_pin_switch);
        randomPinRedPoint = (ImageView)findViewById(R.id.random_pin_red_point);

        boolean showRedPot = AppPrefs.getInstance()
            .isShowRemindRandomPinSetting(
                AppPrefs.getInstance().getUserName());

        if(showRedPot){
            randomPinRedPoint.setVisibility(View.VISIBLE);
        }else{
            randomPinRedPoint.setVisibility(View.GONE);
        }

        boolean randomPinOpen = AppPrefs.getInstance().isRandomPinSettingOpen(
            AppPrefs.getInstance().getUserName());

        // The switch starts from the stored setting; its red point was decided separately above by
        // isShowRemindRandomPinSetting.
        randomPinSwitch.setState(randomPinOpen);
        randomPinSwitch.setSlideListener(new RandomPinSwitchCallback(this));
        randomPinLayout.setOnClickListener(new ToggleClickListener2(this));

        pinSettingsLayout.setOnClickListener(this);
        syncSettingsView.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Created and first asked to fetch only after every view is bound, since seek writes into
        // cacheSizeText.
        settingsPresenter = new PlaybackPresenter(this);
        settingsPresenter.fetch(AppPrefs.getInstance().getUserName());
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
