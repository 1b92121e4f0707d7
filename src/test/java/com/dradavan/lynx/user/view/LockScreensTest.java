/*
 * Drives the lock screens as Robolectric activities: each test starts from
 * TestSession.freshLock(), usually signs up and unlocks through TestSession, then builds the
 * screen under test, types PINs with TestSession.typePin and checks titles, messages, started
 * activities and what AppPrefs and UserRepository hold afterwards. The private helpers add what
 * the host does not do on its own: showFrames moves the main looper in 50 ms steps while drawing
 * the window, tap sends a real down and up touch pair, and leaveAndReturn cycles an activity
 * through stop and restart while shifting BaseLockActivity.lastLeaveTime back.
 * BaseLockActivity.startedCount and lastLeaveTime are static fields shared with the app, so the
 * re-lock test sets them itself.
 */
package com.dradavan.lynx.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dradavan.lynx.TestSession.open;
import static com.dradavan.lynx.TestSession.textOf;
import static com.dradavan.lynx.TestSession.typePin;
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
        // Runs before every test, so each one begins from what TestSession.freshLock() sets up
        // rather than from the previous test's prefs and lock state.
        TestSession.freshLock();
    }

    @Test
    public void startForwardsSignedUpUserToPinPadThenAlbums() {
        // signUpAndUnlock returns the account's email, which isRealPin is later checked against.
        String email = TestSession.signUpAndUnlock("1234");
        // setup() runs the activity through create, start and resume; a signed-up user is
        // forwarded at once, so the start screen is already finishing by the time it is returned.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(start.isFinishing());
        // open yields the PinCodeActivity that start launched, so the title checked here belongs
        // to the forwarded pad.
        PinCodeActivity pad = open(start, PinCodeActivity.class);
        assertEquals("Enter your PIN", textOf(pad, R.id.pin_title));
        typePin(pad, "1234");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
        // The correct real PIN both opens the albums and marks the session as a real-PIN one, as
        // opposed to the sham PIN in shamPinOpensFakeAlbumsOnlyWhileTheFakeAlbumIsOn.
        assertTrue(AppPrefs.getInstance().isRealPin(email));
    }

    @Test
    public void welcomeBannerAdvancesAndSignUpOpensRegister() {
        // With login off the start screen stays on the welcome banner instead of forwarding.
        AppPrefs.getInstance().setLogin(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewFlow flow = start.findViewById(R.id.vp);
        // Four titles for three pages: the last entry checks that the banner wraps from the third
        // page back to the first.
        String[] titles = {"Hide your photos and videos", "Back up to the cloud", "Stay in disguise",
                "Hide your photos and videos"};
        for (String title : titles) {
            assertEquals(title, ((TextView) flow.getSelectedView().findViewById(R.id.tv_title)).getText().toString());
            // 3600 ms of drawn frames per step is what moves the banner to its next page; the
            // title is read before each step.
            showFrames(start, 3600);
        }
        start.findViewById(R.id.btn_sign_up).performClick();
        TestSession.assertStarted(start, RegisterActivity.class);
    }

    @Test
    public void newPinMustHaveRightLengthAndMatch() {
        // A new account has no PIN yet, so the pad opened after sign-up is in create mode.
        PinCodeActivity pad = open(TestSession.signUp(TestSession.newEmail(), "secret1"), PinCodeActivity.class);
        String user = AppPrefs.getInstance().getUserName();
        assertEquals("Create a PIN to lock Lynx", textOf(pad, R.id.pin_title));
        // An empty entry is refused at once with a prompt, before any confirmation step.
        typePin(pad, "");
        assertEquals("Please enter your PIN", textOf(pad, R.id.pin_message));
        // A two-digit PIN is still taken as the first entry; length is only checked once the
        // confirmation matches it.
        typePin(pad, "12");
        assertEquals("Enter the PIN again to confirm", textOf(pad, R.id.pin_title));
        typePin(pad, "12");
        // After this error the pad starts over at the first entry, so the 16-digit pair below is a
        // fresh attempt.
        assertEquals("The PIN must be 3 to 15 digits", textOf(pad, R.id.pin_message));
        // 16 digits is one past the 15-digit upper bound, so this pair is refused the same way as
        // the 2-digit one.
        typePin(pad, "1234567890123456");
        typePin(pad, "1234567890123456");
        assertEquals("The PIN must be 3 to 15 digits", textOf(pad, R.id.pin_message));
        // Same length but different digits: the mismatch is refused and nothing is stored, which
        // isSetPin confirms.
        typePin(pad, "1234");
        typePin(pad, "1235");
        assertEquals("The PINs do not match. Start again.", textOf(pad, R.id.pin_message));
        assertFalse(AppPrefs.getInstance().isSetPin(user));
        // 3 digits is the lower bound, so this matching pair is accepted.
        typePin(pad, "123");
        typePin(pad, "123");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
        // The stored real PIN equals what DesCipher.encrypt gives for the typed digits.
        assertEquals(new DesCipher().encrypt("123"), UserRepository.getInstance().getUser(user).getRealPinCode());
    }

    @Test
    public void wrongOrEmptyPinIsRefusedAndRecorded() {
        TestSession.signUpAndUnlock("1234");
        // Built directly after a PIN is set, the pad is in unlock mode.
        PinCodeActivity pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        typePin(pad, "");
        assertEquals("Please enter your PIN", textOf(pad, R.id.pin_message));
        typePin(pad, "9999");
        assertEquals("Wrong PIN. Try again.", textOf(pad, R.id.pin_message));
        // A wrong PIN starts no activity.
        assertNull(Shadows.shadowOf(pad).peekNextStartedActivity());
        // The failed attempt counts once; the correct PIN below puts the count back to 0.
        assertEquals(1, AppPrefs.getInstance().getPinCodeErrorCount());
        // Login records are written in the background, so the test polls until the first record
        // holds the wrong code.
        TestSession.await(() -> {
            List<LoginRecord> records = LoginRecordManager.getInstance().getRecords();
            return !records.isEmpty() && "9999".equals(records.get(0).getCode());
        });
        typePin(pad, "1234");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
        assertEquals(0, AppPrefs.getInstance().getPinCodeErrorCount());
    }

    @Test
    public void changePinAndRandomKeypadFromSettings() {
        TestSession.signUpAndUnlock("1234");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.change_pin).performClick();
        PinCodeActivity change = open(settings, PinCodeActivity.class);
        // Opened from settings, the pad asks for a new PIN and, once the pair matches, only
        // finishes back to settings instead of opening the albums.
        assertEquals("Enter a new PIN", textOf(change, R.id.pin_title));
        typePin(change, "4321");
        typePin(change, "4321");
        assertTrue(change.isFinishing());

        // Turning the random keypad on opens a pad to confirm it; the old PIN 1234 is refused
        // there, which shows the change above was saved.
        tap(settings.findViewById(R.id.random_pin_switch));
        PinCodeActivity random = open(settings, PinCodeActivity.class);
        assertEquals("Enter your PIN on the random keypad", textOf(random, R.id.pin_title));
        typePin(random, "1234");
        assertEquals("Wrong PIN. Try again.", textOf(random, R.id.pin_message));
        typePin(random, "4321");
        assertTrue(random.isFinishing());

        PinCodeActivity pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        // keyLabels reads the pad's key labels in order; once the option is on they no longer run
        // 0123456789.
        assertNotEquals("0123456789", TestSession.keyLabels(pad));
        typePin(pad, "4321");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
    }

    @Test
    public void shamPinOpensFakeAlbumsOnlyWhileTheFakeAlbumIsOn() {
        String user = TestSession.signUpAndUnlock("1234");
        // The controller is kept so the test can drive this screen's lifecycle after the pads it
        // opens have finished.
        ActivityController<FakePrivacyAlbumActivity> fakeScreen =
                Robolectric.buildActivity(FakePrivacyAlbumActivity.class).setup();
        FakePrivacyAlbumActivity fake = fakeScreen.get();
        assertEquals("Fake album is off", textOf(fake, R.id.switch_text));
        // Backing out of the fake PIN leaves the fake album off.
        tap(fake.findViewById(R.id.fake_album_switch));
        PinCodeActivity create = open(fake, PinCodeActivity.class);
        // pause, stop, restart and resume make the screen refresh its switch text as a real return
        // to it would.
        create.onBackPressed();
        fakeScreen.pause().stop().restart().resume();
        assertEquals("Fake album is off", textOf(fake, R.id.switch_text));
        assertFalse(AppPrefs.getInstance().isFakeAlbumOpen(user));
        tap(fake.findViewById(R.id.fake_album_switch));
        create = open(fake, PinCodeActivity.class);
        assertEquals("Create a fake PIN", textOf(create, R.id.pin_title));
        typePin(create, "5555");
        typePin(create, "5555");
        assertTrue(create.isFinishing());
        fakeScreen.pause().stop().restart().resume();
        // Only a confirmed fake PIN turns the option on.
        assertEquals("Fake album is on", textOf(fake, R.id.switch_text));

        PinCodeActivity pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        // With the option on, the sham PIN opens the albums too, but the session is flagged as not
        // real.
        typePin(pad, "5555");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
        assertFalse(AppPrefs.getInstance().isRealPin(user));

        fake.findViewById(R.id.reset_fake_album_pin).performClick();
        PinCodeActivity reset = open(fake, PinCodeActivity.class);
        assertEquals("Enter a new fake PIN", textOf(reset, R.id.pin_title));
        typePin(reset, "6666");
        typePin(reset, "6666");
        assertTrue(reset.isFinishing());
        // The reset stores the new sham PIN encrypted with DesCipher, just as the real PIN is
        // stored.
        assertEquals(new DesCipher().encrypt("6666"), UserRepository.getInstance().getUser(user).getShamPinCode());

        tap(fake.findViewById(R.id.fake_album_switch));
        // Turned off by touch, the switch text changes at once, without a lifecycle cycle.
        assertEquals("Fake album is off", textOf(fake, R.id.switch_text));
        pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        typePin(pad, "6666");
        // With the option off the sham PIN is only a wrong PIN.
        assertEquals("Wrong PIN. Try again.", textOf(pad, R.id.pin_message));
        typePin(pad, "1234");
        TestSession.assertStarted(pad, AlbumMainActivity.class);
        assertTrue(AppPrefs.getInstance().isRealPin(user));
    }

    @Test
    public void returningAsksForPinUnlessLeftOnPurposeWithinAMinute() {
        TestSession.signUpAndUnlock("1234");
        // Only this screen of the app is started here: coming to it from outside asks for the PIN.
        BaseLockActivity.startedCount = 0;
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        // One second of idling lets start-up's posted work run before the started activity is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(PinCodeActivity.class.getName(), TestSession.nextStarted(about.get()));
        // Left through "privacy policy" (on purpose) and back 30 s later: no PIN.
        about.get().findViewById(R.id.about_privacy).performClick();
        // nextIntent takes the intent the click started, so the later check for a started activity
        // sees only what the return causes.
        TestSession.nextIntent(about.get());
        // 30 s is inside the one-minute grace, so no pad is started.
        leaveAndReturn(about, 30);
        assertNull(Shadows.shadowOf(about.get()).getNextStartedActivity());
        // Left on purpose but back after 61 s: the PIN pad over the kept stack, which it uncovers.
        about.get().findViewById(R.id.about_privacy).performClick();
        TestSession.nextIntent(about.get());
        // 61 s is one past the 60 s limit.
        leaveAndReturn(about, 61);
        PinCodeActivity pad = open(about.get(), PinCodeActivity.class);
        typePin(pad, "1234");
        assertTrue(pad.isFinishing());
        assertNull(Shadows.shadowOf(pad).peekNextStartedActivity());
    }

    @Test
    public void fingerprintOptionHiddenWithoutHardwareElsePointsToSettings() {
        TestSession.signUpAndUnlock("1234");
        String user = AppPrefs.getInstance().getUserName();
        // The option is on in prefs, yet with no fingerprint hardware both the settings row and
        // the pad's hint stay hidden.
        AppPrefs.getInstance().setPrintFingerOpen(user, true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.finger_print_settings).getVisibility());
        PinCodeActivity pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        assertEquals(View.GONE, pad.findViewById(R.id.pin_fingerprint_hint).getVisibility());

        // A device with a sensor but no finger enrolled: turning the option on leads to Settings.
        AppPrefs.getInstance().setPrintFingerOpen(user, false);
        Context app = settings.getApplicationContext();
        // Setting both the package feature and the manager's hardware flag makes the device report
        // a sensor; no finger is enrolled.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        // A new settings screen is built so that it reads the changed device state.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.finger_print_settings).getVisibility());
        tap(settings.findViewById(R.id.finger_print_switch));
        // Two dialogs follow in turn: OK on the first asks about the system settings, and OK on
        // the second sends the device's general settings action.
        TestSession.clickDialogButton(settings.getString(R.string.open_finger_print_dialog_ok));
        TestSession.clickDialogButton(settings.getString(R.string.open_system_finger_print_dialog_ok));
        assertEquals(android.provider.Settings.ACTION_SETTINGS, TestSession.nextIntent(settings).getAction());
    }

    /** Lets time pass while drawing frames, as a device's display does and the host does not. */
    private static void showFrames(Activity activity, int millis) {
        // One bitmap the size of the decor view is the target of every frame; the window must
        // already be laid out, because createBitmap throws on a width or height of 0.
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(
                activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        // Steps of 50 ms: 3600 ms gives 72 idles and 72 draws.
        for (int t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(frame));
        }
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events are at (5, 5) in the view's own coordinates, inside any view larger than 5
        // px; the up comes 50 ms after the down, so the pair reads as a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // One second of idling lets the posted click handling, and any activity or dialog it
        // starts, run before the caller checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Stops the screen (no screen of the app left started) and brings it back the seconds later. */
    private static void leaveAndReturn(ActivityController<? extends Activity> controller, int seconds) {
        controller.pause().stop();
        // The app reads the wall clock, which the host's looper clock does not move.
        BaseLockActivity.lastLeaveTime -= seconds * 1000L;
        controller.restart().resume();
        // The idle lets the return's lock check post and start the pad before the caller looks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
