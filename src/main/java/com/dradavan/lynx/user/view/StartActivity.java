/*
 * Welcome screen. In onCreate, a logged-in user is sent straight on, to PinCodeActivity or
 * CalculatorThemeActivity depending on a stored per-user theme flag. Otherwise the screen shows a
 * looping, auto-advancing carousel of three pages and a sign-up button that leads to
 * RegisterActivity. Back leaves to the home screen. The launch intent and any later intents go to
 * InstallTracker.
 */
package com.dradavan.lynx.user.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.auth.InstallTracker;
import com.dradavan.lynx.user.ui.PageAdapter;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.bannerview.CircleFlowIndicator;
import com.dradavan.lynx.util.bannerview.ViewFlow;
import com.dradavan.lynx.view.BaseLockActivity;
import com.dradavan.lynx.view.theme.CalculatorThemeActivity;

public class StartActivity extends BaseLockActivity implements View.OnClickListener {

    private ViewFlow viewFlow;
    private CircleFlowIndicator indicator;
    private Button signUpButton;

    /**
     * layer2, titles and desc are parallel arrays with one entry per carousel page, three each.
     * The buffer size and start position are computed from layer2.length alone.
     */
    private int[] layer2 = new int[]{R.drawable.layer2_1, R.drawable.layer2_2, R.drawable.layer2_3};

    private int[] titles = new int[]{R.string.start_firstPage_title, R.string.start_secondPage_title,
            R.string.start_thirdPage_title};

    private int[] desc = new int[]{R.string.start_firstPage_desc, R.string.start_secondPage_desc,
            R.string.start_thirdPage_desc};

    @Override
    protected void onCreate(Bundle key) {
        super.onCreate(key);
        setContentView(R.layout.activity_start);
        // Runs on every creation, before the logged-in check.
        AppConfig.reportNewUser();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        viewFlow = (ViewFlow) findViewById(R.id.vp);
        indicator = (CircleFlowIndicator) findViewById(R.id.dot_layout);
        signUpButton = (Button) findViewById(R.id.btn_sign_up);
        AppPrefs prefs = AppPrefs.getInstance();
        // finish() does not end onCreate, so the listener, carousel and install tracking below
        // still run for a redirected user.
        if (prefs.isLogin()) {
            // The theme flag is looked up by the stored user name; false leads to PinCodeActivity.
            if (!prefs.isUseCalculateTheme(prefs.getUserName())) {
                EventTracker.trackClassicModeActivate();
                startActivity(new Intent(this, PinCodeActivity.class));
                finish();
            } else {
                EventTracker.trackCalculatorModeActivate();
                startActivity(new Intent(this, CalculatorThemeActivity.class));
                finish();
            }
        }
        signUpButton.setOnClickListener(this);
        initViewFlow();
        // Called directly so InstallTracker also sees the launch intent. Android calls onNewIntent
        // itself only for intents delivered to an existing instance.
        onNewIntent(getIntent());
    }

    private void initViewFlow() {
        viewFlow.setAdapter(new PageAdapter(this, layer2, titles, desc).setLooping(true));
        // The side buffer equals the page count, 3.
        viewFlow.setSideBuffer(layer2.length);
        viewFlow.setFlowIndicator(indicator);
        viewFlow.setTimeSpan(3000);
        // Starts at 3 × 1000 = 3000, a multiple of the page count far from 0, so the looping
        // carousel has room to scroll backward.
        viewFlow.setSelection(layer2.length * 1000);
        viewFlow.startAutoFlow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                EventTracker.trackInstallGuideStart();
                EventLogger.logWelcomeStart();
                // Disabled so a second tap before finish() cannot open another RegisterActivity.
                signUpButton.setEnabled(false);
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // Back opens the home screen and finishes this activity rather than returning to an
        // earlier screen. super.onKeyDown still runs afterward.
        if (key == KeyEvent.KEYCODE_BACK) {
            EventTracker.trackInstallGuideQuit();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(key, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        InstallTracker.trackView(intent);
    }

    @Override
    protected void onStart() {
        // The show event is recorded before the superclass onStart, each time the activity starts.
        EventTracker.trackInstallGuideShow();
        super.onStart();
    }

}
