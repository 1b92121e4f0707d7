/*
 * Reads the launch extras and the stored preferences once in onCreate to fix a mode, then collects
 * digits from a keypad whose labels may be shuffled and hands the typed code to AccountSettings on
 * OK. Two-entry modes keep the first entry in firstPin until the confirmation arrives. Unlock mode
 * checks the real PIN first and, on a mismatch while the fake album has a sham PIN, the sham PIN
 * next. Inner callback classes show errors, update AppPrefs flags and either close the screen or
 * open the albums in a new task. Fingerprint listening is tied to onResume and onPause, in unlock
 * mode only.
 */
package com.dradavan.lynx.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.download.DownloadManager;
import com.dradavan.lynx.fingerprint.FingerprintSupport;
import com.dradavan.lynx.loginrecord.CameraPreviewView;
import com.dradavan.lynx.loginrecord.LoginRecordManager;
import com.dradavan.lynx.user.account.AccountSettings;
import com.dradavan.lynx.user.account.AvatarCallback;
import com.dradavan.lynx.user.account.EmailVerifyCallback;
import com.dradavan.lynx.user.account.NicknameCallback;
import com.dradavan.lynx.user.account.PhoneVerifyCallback;
import com.dradavan.lynx.user.account.SettingsOperations;
import com.dradavan.lynx.user.account.UsernameCallback;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.DesCipher;
import com.dradavan.lynx.view.AlbumMainActivity;
import com.dradavan.lynx.view.BaseLockActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The PIN pad. What it does is chosen when it opens:
 * <ul>
 * <li>extra isChangePin: enter a new real PIN twice (settings);</li>
 * <li>extra isSetRandomPin: enter the real PIN once on the shuffled keypad to finish turning the
 * random keypad on (settings);</li>
 * <li>no real PIN yet (after sign-up or login): create the real PIN, entered twice;</li>
 * <li>_isResetShamPin set: enter a new sham (fake) PIN twice;</li>
 * <li>fake album switched on without a sham PIN: create the sham PIN, entered twice;</li>
 * <li>otherwise unlock: the real PIN opens the real albums, the sham PIN (while the fake album is
 * on) opens the fake ones, anything else is refused and recorded for intrusion detection.</li>
 * </ul>
 * The checks and the storage of the PINs are in {@link AccountSettings}.
 */
public class PinCodeActivity extends BaseLockActivity implements View.OnClickListener {

    /**
     * Modes are plain ints compared with ==; only their being distinct matters.
     */
    static final int MODE_UNLOCK = 0;
    static final int MODE_CREATE = 1;
    static final int MODE_CHANGE = 2;
    static final int MODE_RANDOM = 3;
    static final int MODE_SHAM_CREATE = 4;
    static final int MODE_SHAM_RESET = 5;

    /**
     * Index i is the key whose label layoutDigits sets to digits[i]; with the ordered layout,
     * pin_key_n therefore shows n.
     */
    private static final int[] DIGIT_KEY_IDS = {
            R.id.pin_key_0, R.id.pin_key_1, R.id.pin_key_2, R.id.pin_key_3, R.id.pin_key_4,
            R.id.pin_key_5, R.id.pin_key_6, R.id.pin_key_7, R.id.pin_key_8, R.id.pin_key_9};

    /**
     * Set once in onCreate and never changed; submit, showTitle, onResume, onPause and
     * onBackPressed branch on it.
     */
    int mode;
    /** Digits typed so far. */
    final StringBuilder input = new StringBuilder();
    /** First entry of a new PIN while the confirmation is awaited; null otherwise. */
    String firstPin;
    /**
     * True in MODE_RANDOM, and in unlock mode when the random-keypad setting is on; every other
     * mode keeps the digits in order.
     */
    private boolean randomLayout;

    /**
     * Both objects are passed into every check and store call on AccountSettings.
     */
    private final SettingsOperations settings = new AccountSettings();
    private final DesCipher desCipher = new DesCipher();

    TextView titleView;
    TextView dotsView;
    TextView messageView;
    TextView fingerprintHint;
    private final Button[] digitKeys = new Button[10];
    private CameraPreviewView cameraPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code);
        titleView = (TextView) findViewById(R.id.pin_title);
        dotsView = (TextView) findViewById(R.id.pin_dots);
        messageView = (TextView) findViewById(R.id.pin_message);
        fingerprintHint = (TextView) findViewById(R.id.pin_fingerprint_hint);
        for (int i = 0; i < DIGIT_KEY_IDS.length; i++) {
            digitKeys[i] = (Button) findViewById(DIGIT_KEY_IDS[i]);
            digitKeys[i].setOnClickListener(this);
        }
        findViewById(R.id.pin_key_delete).setOnClickListener(this);
        findViewById(R.id.pin_key_ok).setOnClickListener(this);

        AppPrefs prefs = AppPrefs.getInstance();
        String user = prefs.getUserName();
        Intent intent = getIntent();
        // The first matching case wins: the two extras beat stored state, and a missing real PIN
        // beats any sham setting, so a user with no PIN and the fake album on gets MODE_CREATE.
        if (intent.getBooleanExtra("isChangePin", false)) {
            mode = MODE_CHANGE;
        } else if (intent.getBooleanExtra("isSetRandomPin", false)) {
            mode = MODE_RANDOM;
        } else if (!prefs.isSetPin(user)) {
            mode = MODE_CREATE;
            EventTracker.trackPinSetupGuideShow();
        } else if (prefs.isResetShamPin(user)) {
            mode = MODE_SHAM_RESET;
        } else if (prefs.isFakeAlbumOpen(user) && !prefs.isSetShamPin(user)) {
            // FakePrivacySwitchCallback stores the open flag before sending the user here.
            mode = MODE_SHAM_CREATE;
        } else {
            mode = MODE_UNLOCK;
        }
        randomLayout = mode == MODE_RANDOM
                || (mode == MODE_UNLOCK && prefs.isRandomPinSettingOpen(user));
        // Hidden by default; onResume shows it only in unlock mode when fingerprint unlock is
        // possible.
        fingerprintHint.setVisibility(View.GONE);
        showTitle();
        layoutDigits();
        updateDots();

        // A wrong PIN takes an intruder photo through this hidden preview.
        if (mode == MODE_UNLOCK && prefs.isOpenDetection(user)) {
            cameraPreview = new CameraPreviewView(this);
            LinearLayout previewContainer = (LinearLayout) findViewById(R.id.surface_view_container);
            previewContainer.removeAllViews();
            previewContainer.addView(cameraPreview);
            LoginRecordManager.getInstance().setPreviewView(cameraPreview);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts on every resume and stops on every pause, with the same mode check on
        // both sides, so the calls stay paired.
        if (mode == MODE_UNLOCK && FingerprintSupport.canUnlock()) {
            fingerprintHint.setVisibility(View.VISIBLE);
            FingerprintSupport.startListening(new FingerprintUnlockListener());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mode == MODE_UNLOCK) {
            FingerprintSupport.stopListening();
        }
    }

    @Override
    protected void onDestroy() {
        if (cameraPreview != null) {
            // The manager must not keep this screen's preview once it is gone.
            LoginRecordManager.getInstance().setPreviewView(null);
        }
        super.onDestroy();
    }

    private void showTitle() {
        switch (mode) {
            case MODE_CREATE:
                // In each two-entry mode the title depends on firstPin: null asks for the PIN and
                // a set value asks for the confirmation, which is why showTitle is called after
                // each change of firstPin.
                titleView.setText(firstPin == null ? R.string.pin_title_create : R.string.pin_title_confirm);
                break;
            case MODE_CHANGE:
                titleView.setText(firstPin == null ? R.string.pin_title_change : R.string.pin_title_confirm);
                break;
            case MODE_SHAM_CREATE:
                titleView.setText(firstPin == null ? R.string.pin_title_sham_create : R.string.pin_title_confirm);
                break;
            case MODE_SHAM_RESET:
                titleView.setText(firstPin == null ? R.string.pin_title_sham_reset : R.string.pin_title_confirm);
                break;
            case MODE_RANDOM:
                titleView.setText(R.string.pin_title_random);
                break;
            default:
                titleView.setText(R.string.pin_title_unlock);
                break;
        }
    }

    /**
     * Puts the digits 0-9 on the ten digit keys: in order, or shuffled anew each time when the
     * random keypad is on.
     */
    void layoutDigits() {
        List<Integer> digits = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            digits.add(i);
        }
        if (randomLayout) {
            // Shuffled anew on every call, so onWrongPin and a refused random-mode entry also
            // rearrange the keys. Example: if digits becomes [3, 7, ...], pin_key_0 shows 3 and
            // pin_key_1 shows 7.
            Collections.shuffle(digits);
        }
        for (int i = 0; i < 10; i++) {
            digitKeys[i].setText(String.valueOf(digits.get(i)));
        }
    }

    void updateDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            // One filled circle per typed character, so four digits give four dots and the digits
            // themselves never appear.
            dots.append('\u25CF');
        }
        dotsView.setText(dots);
    }

    void showMessage(int resId) {
        messageView.setText(resId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pin_key_delete) {
            // Delete on empty input changes nothing.
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
            updateDots();
        } else if (id == R.id.pin_key_ok) {
            submit();
        } else {
            // A digit key: its label is the digit, which the random keypad moves around.
            input.append(((Button) v).getText());
            // Typing again clears any earlier message. No length limit is set here; length rules
            // come back from the settings callbacks, such as onNameLengthInvalid.
            messageView.setText("");
            updateDots();
        }
    }

    /**
     * Hands the typed code to the step the screen is in, then clears it.
     */
    void submit() {
        String code = input.toString();
        // The input is cleared before the check starts, so every outcome, accepted or not, leaves
        // an empty entry for the next try.
        input.setLength(0);
        updateDots();
        switch (mode) {
            case MODE_UNLOCK:
                // The code is kept in the callback because a mismatch may lead to a sham check and
                // an intrusion record, and both need it.
                settings.verifyPhone(code, desCipher, new RealPinCallback(code));
                break;
            case MODE_RANDOM:
                settings.verifyPhone(code, desCipher, new RandomPinCallback());
                break;
            default:
                if (firstPin == null) {
                    // An empty first entry is refused here; an empty confirmation goes on to
                    // settings and comes back through onNameEmpty.
                    if (TextUtils.isEmpty(code)) {
                        showMessage(R.string.pin_error_empty);
                        return;
                    }
                    if (mode == MODE_CREATE) {
                        EventLogger.logPinSetupOk();
                    }
                    // Remembers the first entry and asks for the confirmation without calling
                    // settings yet.
                    firstPin = code;
                    messageView.setText("");
                    showTitle();
                    return;
                }
                String pin = firstPin;
                // firstPin is cleared before the store call, so any refusal restarts at the first
                // entry. Example: entering 1234 then 1243 sends both to settings, and after the
                // mismatch message the title asks for a new PIN again.
                firstPin = null;
                showTitle();
                if (mode == MODE_CREATE) {
                    EventLogger.logPinSetupConfirm();
                    // Each two-entry mode uses its own settings call: create uses updateNickname,
                    // change uses updateUsername and both sham modes use updateAvatar, each given
                    // the first entry and then the second.
                    settings.updateNickname(pin, code, desCipher, new CreatePinCallback());
                } else if (mode == MODE_CHANGE) {
                    settings.updateUsername(pin, code, desCipher, new ChangePinCallback());
                } else {
                    settings.updateAvatar(pin, code, desCipher, new ShamPinCallback());
                }
                break;
        }
    }

    /**
     * A refused code: counted, shown, and handed to intrusion detection when it is on.
     */
    void onWrongPin(String code) {
        AppPrefs prefs = AppPrefs.getInstance();
        // The error count grows by one per refusal; real or sham acceptance and a newly set PIN
        // reset it to 0.
        prefs.setPinCodeErrorCount(prefs.getPinCodeErrorCount() + 1);
        showMessage(R.string.pin_error_wrong);
        if (prefs.isOpenDetection(prefs.getUserName())) {
            LoginRecordManager.getInstance().saveRecord(code, false);
        }
        // Relabels the keys, which changes them only when the random keypad is on.
        layoutDigits();
    }

    /**
     * Real PIN (or fingerprint) accepted. Over an existing stack (re-lock) the screen just closes;
     * otherwise, or when a deep-link share code waits, the albums open in a fresh task.
     */
    void onRealPinAccepted() {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setPinCodeErrorCount(0);
        prefs.setEnterLynxByCalculator(prefs.getUserName(), false);
        EventTracker.trackRealLynxEnter();
        // A pending deep-link share code forces a fresh start: downloads are cancelled and the
        // albums reopen in a new task.
        if (!TextUtils.isEmpty(prefs.getShareCodeFromDeepLink())) {
            DownloadManager.INSTANCE.cancelAll();
            openAlbums();
        } else if (BaseLockActivity.pinRequired) {
            openAlbums();
        } else {
            // With pinRequired false the screen only sets it back to true and closes, returning to
            // the activity beneath it.
            BaseLockActivity.pinRequired = true;
            finish();
        }
    }

    /**
     * Sham PIN accepted: the stack below (if any) belongs to the real mode, so the albums always
     * open in a fresh task, now in fake mode.
     */
    void onShamPinAccepted() {
        AppPrefs.getInstance().setPinCodeErrorCount(0);
        EventTracker.trackFakeLynxEnter();
        BaseLockActivity.pinRequired = true;
        openAlbums();
    }

    void openAlbums() {
        Intent intent = new Intent(this, AlbumMainActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity of the current task, so Back from the
        // albums cannot return to this screen or to the screens below it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        AppPrefs prefs = AppPrefs.getInstance();
        String user = prefs.getUserName();
        switch (mode) {
            case MODE_CHANGE:
            case MODE_RANDOM:
                finish();
                break;
            case MODE_SHAM_CREATE:
                // No fake PIN was made, so the fake album stays off.
                prefs.setFakeAlbumOpen(user, false);
                finish();
                break;
            case MODE_SHAM_RESET:
                // Clearing the reset flag matters because onCreate checks it; left set, every
                // later launch would open the sham reset again instead of unlock.
                prefs.setResetShamPin(user, false);
                finish();
                break;
            case MODE_CREATE:
                EventTracker.trackPinSetupGuideQuit();
                // Without a real PIN the next launch lands in MODE_CREATE again, so backing out
                // only hides the app.
                moveTaskToBack(true);
                break;
            default:
                // The lock cannot be dismissed; the app goes to the background instead.
                moveTaskToBack(true);
                break;
        }
    }

    private class RealPinCallback implements PhoneVerifyCallback {
        private final String code;

        RealPinCallback(String code) {
            this.code = code;
        }

        @Override
        public void onCodeEmpty() {
            showMessage(R.string.pin_error_empty);
        }

        @Override
        public void onCodeMismatch() {
            AppPrefs prefs = AppPrefs.getInstance();
            String user = prefs.getUserName();
            // The sham check runs only when the fake album is on and a sham PIN exists; otherwise
            // the mismatch is a wrong PIN at once. Example: with both set, a code that fails the
            // real check goes to verifyEmail, and it is counted as wrong only if that check fails
            // too.
            if (prefs.isFakeAlbumOpen(user) && prefs.isSetShamPin(user)) {
                settings.verifyEmail(code, desCipher, new ShamVerifyCallback(code));
            } else {
                onWrongPin(code);
            }
        }

        @Override
        public void onSuccess() {
            onRealPinAccepted();
        }
    }

    private class ShamVerifyCallback implements EmailVerifyCallback {
        private final String code;

        ShamVerifyCallback(String code) {
            this.code = code;
        }

        @Override
        public void onCodeEmpty() {
            showMessage(R.string.pin_error_empty);
        }

        @Override
        public void onCodeMismatch() {
            // The same code is recorded, so a refused sham attempt counts like any other wrong
            // PIN.
            onWrongPin(code);
        }

        @Override
        public void onSuccess() {
            onShamPinAccepted();
        }
    }

    private class RandomPinCallback implements PhoneVerifyCallback {
        @Override
        public void onCodeEmpty() {
            showMessage(R.string.pin_error_empty);
        }

        @Override
        public void onCodeMismatch() {
            // Here a mismatch is neither counted nor recorded; the keys are only reshuffled, since
            // randomLayout is always true in this mode.
            showMessage(R.string.pin_error_wrong);
            layoutDigits();
        }

        @Override
        public void onSuccess() {
            // This flag is stored for getCurrentAccount, while the other flags on this screen use
            // getUserName.
            AppPrefs.getInstance().setRandomPinConfigured(AppPrefs.getInstance().getCurrentAccount(), true);
            showToast(R.string.pin_random_set_success);
            finish();
        }
    }

    /** Shared error display of the three "set a PIN" callbacks. */
    private abstract class NewPinErrors {
        /**
         * Public so that each subclass can use these as its methods for empty, invalid-length and
         * mismatched entries.
         */
        public void onNameEmpty() {
            showMessage(R.string.pin_error_empty);
        }

        public void onNameLengthInvalid() {
            showMessage(R.string.pin_error_length);
        }

        public void onNameMismatch() {
            showMessage(R.string.pin_error_mismatch);
        }
    }

    private class CreatePinCallback extends NewPinErrors implements NicknameCallback {
        @Override
        public void onSuccess() {
            EventTracker.trackPinSetSuccess();
            AppPrefs.getInstance().setPinCodeErrorCount(0);
            showToast(R.string.pin_set_success);
            // A first PIN turns the lock on and opens the albums in a new task, clearing the
            // screens below.
            BaseLockActivity.pinRequired = true;
            openAlbums();
        }
    }

    private class ChangePinCallback extends NewPinErrors implements UsernameCallback {
        @Override
        public void onSuccess(String pin) {
            // The pin passed back is not used; the screen only confirms and closes.
            showToast(R.string.pin_changed_success);
            finish();
        }
    }

    private class ShamPinCallback extends NewPinErrors implements AvatarCallback {
        @Override
        public void onSuccess() {
            AppPrefs prefs = AppPrefs.getInstance();
            String user = prefs.getUserName();
            // Afterwards isSetShamPin is true and the reset flag is clear, so the next onCreate
            // chooses unlock rather than a sham mode.
            prefs.setShamPinSet(user, true);
            prefs.setResetShamPin(user, false);
            showToast(R.string.pin_sham_set_success);
            finish();
        }
    }

    private class FingerprintUnlockListener implements FingerprintSupport.AuthListener {
        @Override
        public void onAuthenticated() {
            AppPrefs prefs = AppPrefs.getInstance();
            // A fingerprint success is recorded in these flags and then follows the same path as a
            // typed real PIN.
            prefs.setReLogin(false);
            prefs.setRealPin(prefs.getUserName(), true);
            prefs.setSuccessEnterByFingerprint(prefs.getUserName(), true);
            onRealPinAccepted();
        }

        @Override
        public void onFailed() {
            showMessage(R.string.finger_print_error);
        }

        @Override
        public void onError(CharSequence message) {
            // After an error the hint is hidden, and the message shown comes from the fingerprint
            // callback rather than from resources.
            fingerprintHint.setVisibility(View.GONE);
            messageView.setText(message);
        }
    }
}
