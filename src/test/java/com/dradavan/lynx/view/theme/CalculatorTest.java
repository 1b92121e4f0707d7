/*
 * Robolectric tests that drive the calculator lock screen and the keyboard theme chooser by
 * clicking their real views, then check which activity the launcher or the calculator starts next.
 * Each test signs up a user with a PIN through TestSession and reads per-user flags from the
 * AppPrefs singleton. The user name currently stored in AppPrefs decides whose theme choice the
 * launcher follows. The press helper idles the main looper after every click so that posted work
 * settles before the next key, and startScreen reports where the launcher forwards to.
 */
package com.dradavan.lynx.view.theme;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.user.view.StartActivity;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.DesCipher;
import com.dradavan.lynx.view.AlbumMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The calculator disguise and the chooser between it and the classic PIN pad. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Before
    public void inApp() {
        // Runs before every test, so each one starts from the state that TestSession.freshLock
        // sets up.
        TestSession.freshLock();
    }

    @Test
    public void themeChoiceIsKeptPerUserAndDecidesTheLockScreen() {
        // The returned user name is kept so that the test can switch back to this user later.
        String first = TestSession.signUpAndUnlock("1234");
        KeyboardThemeActivity chooser = Robolectric.buildActivity(KeyboardThemeActivity.class).setup().get();
        // The choice is made while the first user is current, and the button then reads "In use".
        chooser.findViewById(R.id.keyboard_calculate_use).performClick();
        assertEquals("In use", ((TextView) chooser.findViewById(R.id.keyboard_calculate_use)).getText().toString());
        assertEquals(CalculatorThemeActivity.class.getName(), startScreen());

        // Signing up a second user makes them current, and their start screen is still the PIN
        // pad, so the calculator choice belongs to one user only.
        String second = TestSession.signUpAndUnlock("5678");
        assertEquals(PinCodeActivity.class.getName(), startScreen());

        // Setting the stored user name back to the first user brings back the calculator screen
        // without choosing it again.
        AppPrefs.getInstance().setUserName(first);
        assertEquals(CalculatorThemeActivity.class.getName(), startScreen());
        chooser = Robolectric.buildActivity(KeyboardThemeActivity.class).setup().get();
        chooser.findViewById(R.id.keyboard_classic_use).performClick();
        assertEquals(PinCodeActivity.class.getName(), startScreen());
        // Choosing classic for the first user must leave the second user's flag false as well.
        assertFalse(AppPrefs.getInstance().isUseCalculateTheme(second));
    }

    @Test
    public void calculatesAndErrsAndThePinWithEqualsUnlocks() {
        TestSession.signUpAndUnlock("1234");
        AppPrefs.getInstance().setUseCalculateTheme(AppPrefs.getInstance().getUserName(), true);
        CalculatorThemeActivity calc = Robolectric.buildActivity(CalculatorThemeActivity.class).setup().get();
        // The keys type 12 + 30, and equals shows 42 and moves the state to RESULT.
        press(calc, R.id.calc_digit_1, R.id.calc_digit_2, R.id.calc_op_add, R.id.calc_digit_3, R.id.calc_digit_0, R.id.calc_eq);
        assertEquals("42", calc.formulaView.getText().toString());
        assertEquals(CalculatorState.RESULT, calc.state);

        // The keys type "7 × (", which is incomplete, so evaluation ends in ERROR and the result
        // view shows "Error".
        press(calc, R.id.calc_clr, R.id.calc_digit_7, R.id.calc_op_mul, R.id.calc_left_paren, R.id.calc_eq);
        assertEquals(CalculatorState.ERROR, calc.state);
        assertEquals("Error", calc.resultView.getText().toString());

        // A number that is no PIN is only a number.
        press(calc, R.id.calc_clr, R.id.calc_digit_9, R.id.calc_digit_9, R.id.calc_eq);
        // 99 is not the PIN, so equals starts no activity.
        assertNull(Shadows.shadowOf(calc).peekNextStartedActivity());
        // After the two deletes, typing 1234 and equals matches the real PIN. It opens the albums,
        // marks the session as real and leaves the stored expression empty.
        press(calc, R.id.calc_del, R.id.calc_del,
                R.id.calc_digit_1, R.id.calc_digit_2, R.id.calc_digit_3, R.id.calc_digit_4, R.id.calc_eq);
        TestSession.assertStarted(calc, AlbumMainActivity.class);
        assertTrue(AppPrefs.getInstance().isRealPin(AppPrefs.getInstance().getUserName()));
        assertEquals("", AppPrefs.getInstance().getCurrentExpress());
    }

    @Test
    public void shamPinWithEqualsOpensFakeAlbumsOnlyWhileOn() {
        String user = TestSession.signUpAndUnlock("1234");
        // The sham PIN is stored in the repository in ciphered form through DesCipher, and the
        // flag marks it as set.
        UserRepository.getInstance().updateShamPinCode(user, new DesCipher().encrypt("555"));
        AppPrefs.getInstance().setShamPinSet(user, true);
        CalculatorThemeActivity calc = Robolectric.buildActivity(CalculatorThemeActivity.class).setup().get();
        press(calc, R.id.calc_digit_5, R.id.calc_digit_5, R.id.calc_digit_5, R.id.calc_eq);
        // While fake albums are off, the sham PIN followed by equals starts nothing.
        assertNull(Shadows.shadowOf(calc).peekNextStartedActivity());

        AppPrefs.getInstance().setFakeAlbumOpen(user, true);
        // A new calculator is built after the flag is turned on, and clr starts the input from
        // empty.
        calc = Robolectric.buildActivity(CalculatorThemeActivity.class).setup().get();
        press(calc, R.id.calc_clr, R.id.calc_digit_5, R.id.calc_digit_5, R.id.calc_digit_5, R.id.calc_eq);
        Intent albums = Shadows.shadowOf(calc).getNextStartedActivity();
        assertEquals(AlbumMainActivity.class.getName(), albums.getComponent().getClassName());
        // isRealPin being false shows that this session went to the fake albums.
        assertFalse(AppPrefs.getInstance().isRealPin(user));
    }

    /** The screen StartActivity (the launcher) forwards the logged-in user to. */
    private static String startScreen() {
        // StartActivity is set up fresh each time, so it reads the current AppPrefs state.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return TestSession.nextStarted(start);
    }

    /**
     * Each click is followed by one second of main-looper time, so work the click posted with a
     * delay runs before the next key.
     */
    private static void press(Activity calc, int... keys) {
        for (int key : keys) {
            calc.findViewById(key).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
