package com.dradavan.lynx.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.loginrecord.LoginRecord;
import com.dradavan.lynx.loginrecord.LoginRecordManager;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.DesCipher;
import com.dradavan.lynx.util.bannerview.ViewFlow;
import com.dradavan.lynx.view.AboutActivity;
import com.dradavan.lynx.view.AlbumMainActivity;
import com.dradavan.lynx.view.BaseLockActivity;
import com.dradavan.lynx.view.FakePrivacyAlbumActivity;
import com.dradavan.lynx.view.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Welcome screen, PIN pad, re-lock, fake album screen and the fingerprint option. */
@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

    @Before
    public void inApp() {
        // The statics outlive a test in Robolectric's sandbox: as in a fresh process, the albums
        // screen is taken as started beneath (so screens opened here are not re-locked) and the
        // lock is armed.
        BaseLockActivity.startedCount = 1;
        BaseLockActivity.pinRequired = true;
        BaseLockActivity.returnedFromOutside = false;
    }

    @Test
    public void startForwardsSignedUpUserToPinPadThenAlbums() {
        String email = signUp("1234");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(start.isFinishing());
        PinCodeActivity pad = open(next(start), PinCodeActivity.class);
        assertEquals("Enter your PIN", text(pad, R.id.pin_title));
        type(pad, "1234");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
        assertTrue(AppPrefs.getInstance().isRealPin(email));
    }

    @Test
    public void welcomeBannerAdvancesAndSignUpOpensRegister() {
        AppPrefs.getInstance().setLogin(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewFlow flow = start.findViewById(R.id.vp);
        String[] titles = {"Hide your photos and videos", "Back up to the cloud", "Stay in disguise",
                "Hide your photos and videos"};
        for (String title : titles) {
            assertEquals(title, ((TextView) flow.getSelectedView().findViewById(R.id.tv_title)).getText().toString());
            showFrames(start, 3600);
        }
        start.findViewById(R.id.btn_sign_up).performClick();
        TestSession.assertStarted(start, RegisterActivity.class);
    }

    @Test
    public void newPinMustHaveRightLengthAndMatch() {
        PinCodeActivity pad = open(signUpOnly(), PinCodeActivity.class);
        String user = AppPrefs.getInstance().getUserName();
        assertEquals("Create a PIN to lock Lynx", text(pad, R.id.pin_title));
        type(pad, "");
        assertEquals("Please enter your PIN", text(pad, R.id.pin_message));
        type(pad, "12");
        assertEquals("Enter the PIN again to confirm", text(pad, R.id.pin_title));
        type(pad, "12");
        assertEquals("The PIN must be 3 to 15 digits", text(pad, R.id.pin_message));
        type(pad, "1234567890123456");
        type(pad, "1234567890123456");
        assertEquals("The PIN must be 3 to 15 digits", text(pad, R.id.pin_message));
        type(pad, "1234");
        type(pad, "1235");
        assertEquals("The PINs do not match. Start again.", text(pad, R.id.pin_message));
        assertFalse(AppPrefs.getInstance().isSetPin(user));
        type(pad, "123");
        type(pad, "123");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
        assertEquals(new DesCipher().encrypt("123"), UserRepository.getInstance().getUser(user).getRealPinCode());
    }

    @Test
    public void wrongOrEmptyPinIsRefusedAndRecorded() {
        signUp("1234");
        PinCodeActivity pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        type(pad, "");
        assertEquals("Please enter your PIN", text(pad, R.id.pin_message));
        type(pad, "9999");
        assertEquals("Wrong PIN. Try again.", text(pad, R.id.pin_message));
        assertNull(Shadows.shadowOf(pad).peekNextStartedActivity());
        assertEquals(1, AppPrefs.getInstance().getPinCodeErrorCount());
        TestSession.await(() -> {
            List<LoginRecord> records = LoginRecordManager.getInstance().getRecords();
            return !records.isEmpty() && "9999".equals(records.get(0).getCode());
        });
        type(pad, "1234");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
        assertEquals(0, AppPrefs.getInstance().getPinCodeErrorCount());
    }

    @Test
    public void changePinAndRandomKeypadFromSettings() {
        signUp("1234");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.change_pin).performClick();
        PinCodeActivity change = open(next(settings), PinCodeActivity.class);
        assertEquals("Enter a new PIN", text(change, R.id.pin_title));
        type(change, "4321");
        type(change, "4321");
        assertTrue(change.isFinishing());

        tap(settings.findViewById(R.id.random_pin_switch));
        PinCodeActivity random = open(next(settings), PinCodeActivity.class);
        assertEquals("Enter your PIN on the random keypad", text(random, R.id.pin_title));
        type(random, "1234");
        assertEquals("Wrong PIN. Try again.", text(random, R.id.pin_message));
        type(random, "4321");
        assertTrue(random.isFinishing());

        PinCodeActivity pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        StringBuilder labels = new StringBuilder();
        for (int id : KEYS) {
            labels.append(text(pad, id));
        }
        assertNotEquals("0123456789", labels.toString());
        type(pad, "4321");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
    }

    @Test
    public void shamPinOpensFakeAlbumsOnlyWhileTheFakeAlbumIsOn() {
        String user = signUp("1234");
        ActivityController<FakePrivacyAlbumActivity> fakeScreen =
                Robolectric.buildActivity(FakePrivacyAlbumActivity.class).setup();
        FakePrivacyAlbumActivity fake = fakeScreen.get();
        assertEquals("Fake album is off", text(fake, R.id.switch_text));
        // Backing out of the fake PIN leaves the fake album off.
        tap(fake.findViewById(R.id.fake_album_switch));
        PinCodeActivity create = open(next(fake), PinCodeActivity.class);
        create.onBackPressed();
        fakeScreen.pause().stop().restart().resume();
        assertEquals("Fake album is off", text(fake, R.id.switch_text));
        assertFalse(AppPrefs.getInstance().isFakeAlbumOpen(user));
        tap(fake.findViewById(R.id.fake_album_switch));
        create = open(next(fake), PinCodeActivity.class);
        assertEquals("Create a fake PIN", text(create, R.id.pin_title));
        type(create, "5555");
        type(create, "5555");
        assertTrue(create.isFinishing());
        fakeScreen.pause().stop().restart().resume();
        assertEquals("Fake album is on", text(fake, R.id.switch_text));

        PinCodeActivity pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        type(pad, "5555");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
        assertFalse(AppPrefs.getInstance().isRealPin(user));

        fake.findViewById(R.id.reset_fake_album_pin).performClick();
        PinCodeActivity reset = open(next(fake), PinCodeActivity.class);
        assertEquals("Enter a new fake PIN", text(reset, R.id.pin_title));
        type(reset, "6666");
        type(reset, "6666");
        assertTrue(reset.isFinishing());
        assertEquals(new DesCipher().encrypt("6666"), UserRepository.getInstance().getUser(user).getShamPinCode());

        tap(fake.findViewById(R.id.fake_album_switch));
        assertEquals("Fake album is off", text(fake, R.id.switch_text));
        pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        type(pad, "6666");
        assertEquals("Wrong PIN. Try again.", text(pad, R.id.pin_message));
        type(pad, "1234");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
        assertTrue(AppPrefs.getInstance().isRealPin(user));
    }

    @Test
    public void returningAsksForPinUnlessLeftOnPurposeWithinAMinute() {
        signUp("1234");
        // Only this screen of the app is started here: coming to it from outside asks for the PIN.
        BaseLockActivity.startedCount = 0;
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(PinCodeActivity.class.getName(), TestSession.nextStarted(about.get()));
        // Left through "privacy policy" (on purpose) and back 30 s later: no PIN.
        about.get().findViewById(R.id.about_privacy).performClick();
        next(about.get());
        leaveAndReturn(about, 30);
        assertNull(Shadows.shadowOf(about.get()).getNextStartedActivity());
        // Left on purpose but back after 61 s: the PIN pad over the kept stack, which it uncovers.
        about.get().findViewById(R.id.about_privacy).performClick();
        next(about.get());
        leaveAndReturn(about, 61);
        PinCodeActivity pad = open(next(about.get()), PinCodeActivity.class);
        type(pad, "1234");
        assertTrue(pad.isFinishing());
        assertNull(Shadows.shadowOf(pad).peekNextStartedActivity());
    }

    @Test
    public void fingerprintOptionHiddenWithoutHardwareElsePointsToSettings() {
        signUp("1234");
        String user = AppPrefs.getInstance().getUserName();
        AppPrefs.getInstance().setPrintFingerOpen(user, true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.finger_print_settings).getVisibility());
        PinCodeActivity pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        assertEquals(View.GONE, pad.findViewById(R.id.pin_fingerprint_hint).getVisibility());

        // A device with a sensor but no finger enrolled: turning the option on leads to Settings.
        AppPrefs.getInstance().setPrintFingerOpen(user, false);
        Context app = settings.getApplicationContext();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.finger_print_settings).getVisibility());
        tap(settings.findViewById(R.id.finger_print_switch));
        clickDialogButton(settings, R.string.open_finger_print_dialog_ok);
        clickDialogButton(settings, R.string.open_system_finger_print_dialog_ok);
        assertEquals(android.provider.Settings.ACTION_SETTINGS, next(settings).getAction());
    }

    private static final int[] KEYS = {R.id.pin_key_0, R.id.pin_key_1, R.id.pin_key_2, R.id.pin_key_3,
            R.id.pin_key_4, R.id.pin_key_5, R.id.pin_key_6, R.id.pin_key_7, R.id.pin_key_8, R.id.pin_key_9};

    /** Types the digits by the keys' labels (the random keypad moves them), then OK. */
    private static void type(Activity pad, String digits) {
        for (char c : digits.toCharArray()) {
            for (int id : KEYS) {
                Button key = pad.findViewById(id);
                if (key.getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                    break;
                }
            }
        }
        pad.findViewById(R.id.pin_key_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent next(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing was started", intent != null);
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A new user signed up through the register screen; returns the intent it started. */
    private static Intent signUpOnly() {
        TestSession.server();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_userName)).setText(TestSession.newEmail());
        ((EditText) register.findViewById(R.id.register_enter_pwd)).setText("secret1");
        register.findViewById(R.id.btn_register).performClick();
        TestSession.await(() -> Shadows.shadowOf(register).peekNextStartedActivity() != null);
        return next(register);
    }

    /** Lets time pass while drawing frames, as a device's display does and the host does not. */
    private static void showFrames(Activity activity, int millis) {
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(
                activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        for (int t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(frame));
        }
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Stops the screen (no screen of the app left started) and brings it back the seconds later. */
    private static void leaveAndReturn(ActivityController<? extends Activity> controller, int seconds) {
        controller.pause().stop();
        // The app reads the wall clock, which the host's looper clock does not move.
        BaseLockActivity.lastLeaveTime -= seconds * 1000L;
        controller.restart().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void clickDialogButton(Activity activity, int textRes) {
        String label = activity.getString(textRes);
        View button = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertTrue("no button " + label, button != null);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findText(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** TestSession's sign-up, with the screens it started taken off the started list. */
    private static String signUp(String pin) {
        String email = TestSession.signUpAndUnlock(pin);
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
        return email;
    }
}
