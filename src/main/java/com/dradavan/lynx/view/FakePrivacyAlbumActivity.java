/*
 * Shows the fake-album settings screen for the current user. It reads the per-user open flag from
 * AppPrefs, and the flag sets the switch text, the switch position and which one of two layouts is
 * visible. The switch, the reset-PIN row and the back button each get their own listener object,
 * which receives this activity. onRestart reads the preferences again so the screen shows what the
 * PIN screen left behind. switchText, offLayout and resetPinLayout are package-visible, so those
 * listeners can reach them.
 */
package com.dradavan.lynx.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.SlideSwitch;

public class FakePrivacyAlbumActivity extends BaseLockActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_privacy_album);
        actionLayout = (RelativeLayout) findViewById(R.id.action_layout);
        actionLayout.setBackgroundResource(R.color.colorPrimary);
        backButton = (ImageView) findViewById(R.id.action_back);
        titleView = (TextView) findViewById(R.id.action_title);
        titleView.setText(R.string.set_menu_fake_ablum);
        switchText = (TextView) findViewById(R.id.switch_text);
        fakeAlbumSwitch = (SlideSwitch) findViewById(R.id.fake_album_switch);
        resetPinLayout = (RelativeLayout) findViewById(R.id.reset_fake_album_pin);
        offLayout = (LinearLayout) findViewById(R.id.fake_album_off_layout);
        // The flag is stored per user, so the user name is fetched first. Each branch below shows
        // exactly one of the reset-PIN row and the off layout.
        fakeAlbumEnabled = AppPrefs.getInstance().isFakeAlbumOpen(AppPrefs.getInstance().getUserName());
        if (fakeAlbumEnabled) {
            switchText.setText(R.string.fake_privacy_switch_on);
            offLayout.setVisibility(View.GONE);
            resetPinLayout.setVisibility(View.VISIBLE);
        } else {
            switchText.setText(R.string.fake_privacy_switch_off);
            resetPinLayout.setVisibility(View.GONE);
            offLayout.setVisibility(View.VISIBLE);
        }
        fakeAlbumSwitch.setState(fakeAlbumEnabled);
        fakeAlbumSwitch.setSlideListener(new FakePrivacySwitchCallback(this));
        resetPinLayout.setOnClickListener(new FakePrivacyPinClickListener(this));
        backButton.setOnClickListener(new FakePrivacyCloseListener(this));
    }

    /**
     * Back from the PIN screen opened by the switch: a fake PIN was made (the album is on), or the
     * user backed out (PinCodeActivity turned the open flag off again).
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        String user = AppPrefs.getInstance().getUserName();
        fakeAlbumEnabled = AppPrefs.getInstance().isFakeAlbumOpen(user);
        // If the flag is on but no sham PIN is stored for the user, neither branch runs. The text
        // and layouts then keep their earlier state, and only the switch position below is
        // refreshed.
        if (fakeAlbumEnabled && AppPrefs.getInstance().isSetShamPin(user)) {
            switchText.setText(R.string.fake_privacy_switch_on);
            offLayout.setVisibility(View.GONE);
            resetPinLayout.setVisibility(View.VISIBLE);
        } else if (!fakeAlbumEnabled) {
            switchText.setText(R.string.fake_privacy_switch_off);
            resetPinLayout.setVisibility(View.GONE);
            offLayout.setVisibility(View.VISIBLE);
        }
        fakeAlbumSwitch.setState(fakeAlbumEnabled);
    }

    RelativeLayout resetPinLayout;
    TextView switchText;
    private ImageView backButton;
    /**
     * Cached copy of the per-user open flag, written by onCreate and onRestart.
     */
    private boolean fakeAlbumEnabled;
    LinearLayout offLayout;
    private TextView titleView;
    private RelativeLayout actionLayout;
    private SlideSwitch fakeAlbumSwitch;

    // All key events are consumed; back additionally closes the screen.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventLogger.logFakeBack();
            finish();
        }
        return false;
    }
}
