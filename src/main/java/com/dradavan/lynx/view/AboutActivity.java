/*
 * Builds the About screen from activity_about, fills the title and a formatted version line, and
 * routes all four clickable views to one onClick. Back simply finishes. The other three first set
 * BaseLockActivity's static returnedFromOutside and lastLeaveTime, then hand off to AppUtil to
 * open a URL or the store page.
 */
package com.dradavan.lynx.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppUtil;

/**
 * About screen: app version, the terms of service and privacy policy pages, and a link to the
 * app's store page for rating. Each link leaves the app on purpose, so the way back skips the PIN
 * prompt, as FaqFeedbackClickListener does.
 */
public class AboutActivity extends BaseLockActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ImageView backButton = (ImageView) findViewById(R.id.action_back);
        TextView titleText = (TextView) findViewById(R.id.action_title);
        titleText.setText(R.string.about_title);
        TextView versionText = (TextView) findViewById(R.id.about_version);

        // Stays empty if the package lookup fails, so the version line still shows, with a blank
        // version.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText(getString(R.string.about_version, versionName));

        // One listener for all four views; onClick tells them apart by id.
        backButton.setOnClickListener(this);
        findViewById(R.id.about_eula).setOnClickListener(this);
        findViewById(R.id.about_privacy).setOnClickListener(this);
        findViewById(R.id.about_rate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_back) {
            finish();
            return;
        }
        // Set for every click except back, before the other app opens; lastLeaveTime is in
        // milliseconds since the epoch.
        BaseLockActivity.returnedFromOutside = true;
        BaseLockActivity.lastLeaveTime = System.currentTimeMillis();
        if (id == R.id.about_eula) {
            AppUtil.openUrl(this, AppConfig.getEulaUrl());
        } else if (id == R.id.about_privacy) {
            AppUtil.openUrl(this, AppConfig.getPrivacyUrl());
        } else if (id == R.id.about_rate) {
            AppUtil.openMarket(this);
        }
    }
}
