/*
 * Lets the user choose which lock screen comes next, on a pager with the classic pad on page 0 and
 * the calculator on page 1, each with its own "use" button. onCreate must find the views and set
 * the listeners before it reads the current user's stored choice, because applyClassicKeyboard and
 * applyCalculateKeyboard use those fields. The two apply methods keep the button labels and the
 * pager page in step, so exactly one button reads "in use" and its page is shown. The back key is
 * logged as an analytics event before the screen closes.
 */
package com.dradavan.lynx.view.theme;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.view.BaseLockActivity;

/**
 * "Pretend mode": the user picks the lock screen shown next time, the classic PIN pad or the
 * calculator. The choice is stored per user (AppPrefs setUseCalculateTheme) by the two click
 * listeners.
 */
public class KeyboardThemeActivity extends BaseLockActivity {

    private KeyboardThemeViewPager pager;
    private Button classicButton;
    private Button calculateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_theme);
        ((TextView) findViewById(R.id.action_title)).setText(R.string.keyboard_theme_title);
        findViewById(R.id.action_back).setOnClickListener(new CloseClickListener(this));
        pager = (KeyboardThemeViewPager) findViewById(R.id.keyboard_theme_pager);
        classicButton = (Button) findViewById(R.id.keyboard_classic_use);
        calculateButton = (Button) findViewById(R.id.keyboard_calculate_use);
        classicButton.setOnClickListener(new ClassicKeyboardClickListener(this));
        calculateButton.setOnClickListener(new CalculateKeyboardClickListener(this));

        // The choice is read under AppPrefs' current user name, so the screen opens on the page of
        // whichever lock that user last chose.
        if (AppPrefs.getInstance().isUseCalculateTheme(AppPrefs.getInstance().getUserName())) {
            applyCalculateKeyboard();
        } else {
            applyClassicKeyboard();
        }
    }

    /**
     * Marks the classic pad as the one in use and shows its page.
     */
    void applyClassicKeyboard() {
        // The label and the page are set together; calling only one would leave the buttons and
        // the visible page disagreeing.
        classicButton.setText(R.string.keyboard_theme_in_use);
        calculateButton.setText(R.string.keyboard_theme_use);
        pager.setCurrentItem(0);
    }

    /**
     * Marks the calculator as the one in use and shows its page.
     */
    void applyCalculateKeyboard() {
        classicButton.setText(R.string.keyboard_theme_use);
        calculateButton.setText(R.string.keyboard_theme_in_use);
        pager.setCurrentItem(1);
    }

    void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: it logs the event and finishes, and returning true keeps the base
        // class from handling the key as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventLogger.logCamouflageBack();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
