/*
 * Drives the account screens end to end: registering, logging in by password, Google or Facebook,
 * resetting and changing the password, the 999 account dialog, and signing out. setUp resets the
 * login flags, the error count and the lock, because the app's singletons carry over between
 * tests. Each test builds activities with Robolectric, types into fields, clicks, and then waits
 * with await until a screen finishes or a message is shown. assertStarted then checks which screen
 * is launched next. When several error messages are checked on one screen, each awaitShown is
 * followed by settle, so a message still showing cannot satisfy the next check.
 */
package com.dradavan.lynx.user.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradavan.lynx.R;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.view.AlbumMainActivity;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dradavan.lynx.TestSession.await;
import static com.dradavan.lynx.TestSession.assertStarted;
import static com.dradavan.lynx.TestSession.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account: register, log in (password, Google, Facebook), forgotten and changed password, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // The server is obtained first, because several tests here register or log in without
        // signUpAndUnlock.
        TestSession.server();
        // The app's singletons and statics outlive a test: start each as the app starts on a
        // device where nobody is logged in and no login has failed.
        AppPrefs.getInstance().setLogin(false);
        AppPrefs.getInstance().setLoginErrorCount(0);
        AppPrefs.getInstance().setAccountException(false);
        // The lock is reset so that a PIN left by an earlier test does not put PinCodeActivity
        // into unlock mode; the first test expects the create title.
        TestSession.freshLock();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void welcomeSignUpStoresUserAndAlbumAndOpensPinPadToCreate() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_sign_up).performClick();
        // Robolectric only records the started intent, so the register screen is built separately
        // below.
        assertStarted(start, RegisterActivity.class);

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String email = TestSession.newEmail();
        type(register, R.id.register_userName, email);
        type(register, R.id.register_enter_pwd, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        // Registration completes after the click, so the test waits for the screen to finish
        // itself.
        await(register::isFinishing);
        assertStarted(register, PinCodeActivity.class);

        assertEquals(email, AppPrefs.getInstance().getUserName());
        assertTrue(AppPrefs.getInstance().isLogin());
        // An e-mail registration gives user type 1, while Google gives 3 and Facebook 2 further
        // down.
        assertEquals(1, UserRepository.getInstance().getUserType(email));
        assertFalse(UserRepository.getInstance().getUser(email).getAccessToken().isEmpty());
        List<?> albums = HideFileDatabase.getInstance().getAlbums(email);
        // Registration creates exactly one album, named "Default".
        assertEquals(1, albums.size());
        assertEquals("Default", ((GalleryEntry) albums.get(0)).getName());

        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        // A new user has no PIN yet, so the pad opens with the create title.
        assertEquals(pin.getString(R.string.pin_title_create), pin.titleView.getText().toString());
    }

    @Test
    public void wrongPasswordTwiceShowsCaptchaRowThenLoginWithCaptchaOpensPinPad() {
        String email = registered("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View captchaRow = login.findViewById(R.id.login_randomCode_layout);
        for (int i = 0; i < 2; i++) {
            // The captcha row is still hidden before each of the two wrong attempts and becomes
            // visible only after the second.
            assertNotEquals(View.VISIBLE, captchaRow.getVisibility());
            TestSession.submitLogin(login, email, "wrong11");
            awaitShown(login, R.string.username_or_password_error);
            // settle clears the snackbar, so the second wait sees a new message rather than the
            // first one.
            settle(login);
        }
        assertEquals(View.VISIBLE, captchaRow.getVisibility());
        // The count is kept: the screen opened anew asks for the captcha as well.
        LoginActivity reopened = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.login_randomCode_layout).getVisibility());

        // Without the captcha the login is refused before it reaches the server.
        TestSession.submitLogin(login, email, "secret1");
        awaitShown(login, R.string.please_enter_verify_code);
        settle(login);

        // The code button fetches a captcha and shows it as its own text. The test waits for that
        // text and types it back as the answer.
        Button codeButton = login.findViewById(R.id.login_btn_randomCode);
        codeButton.performClick();
        await(() -> codeButton.isEnabled() && codeButton.getText().length() > 0);
        type(login, R.id.login_enter_randomCode, codeButton.getText().toString());
        TestSession.submitLogin(login, email, "secret1");
        await(login::isFinishing);
        assertStarted(login, PinCodeActivity.class);
        // A successful login resets the stored error count to 0.
        assertEquals(0, AppPrefs.getInstance().getLoginErrorCount());
    }

    @Test
    public void googleSignInSendsIdTokenAsType3() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.gp_button).performClick();
        // The Google button starts an activity for result. Its intent is taken here so the reply
        // can be fed back with receiveResult.
        Intent request = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        String email = TestSession.newEmail();
        // The reply carries the "email" and "idToken" extras that the login screen reads.
        Intent reply = new Intent().putExtra("email", email).putExtra("idToken", "google-id-token-1");
        Shadows.shadowOf(login).receiveResult(request, Activity.RESULT_OK, reply);
        await(login::isFinishing);
        assertStarted(login, PinCodeActivity.class);
        assertEquals(email, AppPrefs.getInstance().getUserName());
        assertEquals(3, UserRepository.getInstance().getUserType(email));
    }

    @Test
    public void facebookSignUpSendsAccessTokenAsType2() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.fb_button).performClick();
        String token = "fb-token-" + System.nanoTime();
        // onActivityResult is called directly with the Facebook SDK's login request code and an
        // "accessToken" extra.
        register.onActivityResult(CallbackManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("accessToken", token));
        await(register::isFinishing);
        assertStarted(register, PinCodeActivity.class);
        // The stand-in names a Facebook account after the token it was given with type 2.
        String user = AppPrefs.getInstance().getUserName();
        assertEquals("fb:" + token, user);
        assertEquals(2, UserRepository.getInstance().getUserType(user));

        // Signing out from the drawer also logs out of Facebook.
        AlbumMainActivity albums = Robolectric.buildActivity(AlbumMainActivity.class).setup().get();
        albums.findViewById(R.id.action_sign_out).performClick();
        ShadowLooper.idleMainLooper();
        // The Facebook logout has already happened on the drawer click, before the confirmation
        // button is pressed.
        assertTrue(LoginManager.getInstance().isLoggedOut());
        TestSession.clickDialogButton(albums.getString(R.string.sigout_dialog_ok));
        assertStarted(albums, StartActivity.class);
    }

    @Test
    public void forgottenPasswordResetsThroughCaptchaAndMailedCode() {
        // Registered with capitals; the screen sends the address lower-cased and still finds it.
        String email = "Mira." + TestSession.newEmail().replace("@example", "@Example");
        // signUp returns the register screen, and the test waits for it to finish before resetting
        // the password.
        await(TestSession.signUp(email, "secret1")::isFinishing);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        Button captcha = forget.findViewById(R.id.forget_captcha_button);
        // The test waits until the screen holds a captcha key that the server knows, so the
        // captcha can be answered.
        await(() -> captcha.isEnabled() && TestSession.server().captchaOf(forget.captchaKey) != null);
        type(forget, R.id.forget_email, email);
        // A missing captcha is code 5: its message, and a new captcha replaces the old one.
        String firstKey = forget.captchaKey;
        type(forget, R.id.forget_captcha, "");
        forget.findViewById(R.id.forget_send_code).performClick();
        awaitShown(forget, R.string.verify_code_error);
        await(() -> captcha.isEnabled() && !firstKey.equals(forget.captchaKey));
        settle(forget);
        // As on the login screen, the captcha button's text is the answer.
        type(forget, R.id.forget_captcha, captcha.getText().toString());
        forget.findViewById(R.id.forget_send_code).performClick();
        // A correct captcha moves the screen to the mailed-code step.
        await(() -> forget.findViewById(R.id.forget_step_code).getVisibility() == View.VISIBLE);
        assertTrue(shownText(forget).contains(forget.getString(R.string.account_verify_code_sent)));
        settle(forget);

        type(forget, R.id.forget_verify_code, "abcdef");
        forget.findViewById(R.id.forget_verify_button).performClick();
        // A made-up code is refused with email_verify_code_error, and the screen stays on the code
        // step.
        awaitShown(forget, R.string.email_verify_code_error);
        settle(forget);
        // lastMailCode gives the code the server mailed to this address, which opens the password
        // step.
        type(forget, R.id.forget_verify_code, TestSession.server().lastMailCode(email));
        forget.findViewById(R.id.forget_verify_button).performClick();
        await(() -> forget.findViewById(R.id.forget_step_password).getVisibility() == View.VISIBLE);
        settle(forget);

        type(forget, R.id.forget_new_password, "secret2");
        type(forget, R.id.forget_confirm_password, "secret3");
        forget.findViewById(R.id.forget_submit).performClick();
        // Different new and confirm passwords are refused with account_password_mismatch, and the
        // submit does not finish the screen.
        awaitShown(forget, R.string.account_password_mismatch);
        settle(forget);
        type(forget, R.id.forget_confirm_password, "secret2");
        forget.findViewById(R.id.forget_submit).performClick();
        await(forget::isFinishing);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Logging in with the new password works, showing the reset reached the server for the
        // mixed-case account.
        TestSession.submitLogin(login, email, "secret2");
        await(login::isFinishing);
        assertStarted(login, PinCodeActivity.class);
    }

    @Test
    public void changePasswordRulesAndCodesThenNewTokenStored() {
        String email = registered("secret1");
        // The token is read before the change so it can be compared with the one stored
        // afterwards.
        String oldToken = UserRepository.getInstance().getAccessToken();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each row holds the old password, the new one, the confirmation and the expected message.
        // A five-character new password is refused with password_empty_error.
        String[][] cases = {
                {"secret1", "12345", "12345", change.getString(R.string.password_empty_error)},
                {"secret1", "secret2", "secret3", change.getString(R.string.account_password_mismatch)},
                {"wrong11", "secret2", "secret2", change.getString(R.string.username_or_password_error)},
                {"secret1", "secret1", "secret1", change.getString(R.string.newPWD_and_oldPWD_alike)},
        };
        for (String[] c : cases) {
            changePassword(change, c[0], c[1], c[2]);
            awaitShown(change, c[3]);
            settle(change);
            // After every refusal the submit button is enabled again, so the next case can be sent
            // from the same screen.
            assertTrue(change.findViewById(R.id.change_password_submit).isEnabled());
        }

        changePassword(change, "secret1", "secret2", "secret2");
        await(change::isFinishing);
        String newToken = UserRepository.getInstance().getUser(email).getAccessToken();
        // A successful change stores a new token in place of the old one.
        assertNotEquals(oldToken, newToken);
        // The stored token is the server's new one: the next request is not refused with 999.
        ChangePasswordActivity again = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Changing secret2 to secret2 reaches the server with the newly stored token and gets the
        // alike message; a stale token would bring the 999 dialog instead.
        changePassword(again, "secret2", "secret2", "secret2");
        awaitShown(again, R.string.newPWD_and_oldPWD_alike);
    }

    @Test
    public void fromStartUnlockThenSignOutFromDrawerReturnsToWelcome() {
        TestSession.signUpAndUnlock("2468");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A logged-in user with a PIN is sent straight from the start screen to the PIN pad.
        assertStarted(start, PinCodeActivity.class);
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        TestSession.typePin(pin, "2468");
        await(pin::isFinishing);
        // The correct PIN opens the album screen.
        assertStarted(pin, AlbumMainActivity.class);

        AlbumMainActivity albums = Robolectric.buildActivity(AlbumMainActivity.class).setup().get();
        albums.findViewById(R.id.action_sign_out).performClick();
        ShadowLooper.idleMainLooper();
        TestSession.clickDialogButton(albums.getString(R.string.sigout_dialog_ok));
        assertStarted(albums, StartActivity.class);
        assertTrue(albums.isFinishing());
        // Confirming sign-out opens the start screen, finishes the album screen and clears the
        // login flag.
        assertFalse(AppPrefs.getInstance().isLogin());
        // The welcome screen now stays instead of forwarding to the PIN pad.
        TestSession.clearStarted();
        StartActivity welcome = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void welcomeToLogInAndForgottenPasswordScreensEachShowOnlyTheirOwnTitleBar() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_sign_up).performClick();
        // TestSession.open builds the screen that the previous one started.
        RegisterActivity register = TestSession.open(start, RegisterActivity.class);
        register.findViewById(R.id.action_more).performClick();
        // On the register screen, the more action finishes the screen and leads to login.
        assertTrue(register.isFinishing());
        LoginActivity login = TestSession.open(register, LoginActivity.class);
        login.findViewById(R.id.login_forgetPWD).performClick();
        ForgetPasswordActivity forget = TestSession.open(login, ForgetPasswordActivity.class);
        for (AppCompatActivity screen : new AppCompatActivity[]{register, login, forget}) {
            // None of the three screens has a support action bar; the class name is given as the
            // failure message.
            assertNull(screen.getLocalClassName(), screen.getSupportActionBar());
        }
    }

    @Test
    public void status999ShowsAccountExceptionDialogLeadingToLogin() {
        String email = registered("secret1");
        // Another device signs in: the token stored here is no longer valid.
        UserRepository.getInstance().updateAccessToken(email, "stale-token");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        changePassword(change, "secret1", "secret2", "secret2");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestSession.dialogText().contains(change.getString(R.string.account_exception_dialog_title)));
        // Pressing the dialog button opens the login screen and clears the login flag.
        TestSession.clickDialogButton(change.getString(R.string.from_share_warning_dialog_btn_text));
        assertStarted(change, LoginActivity.class);
        assertFalse(AppPrefs.getInstance().isLogin());

        // The login screen offers the same account again.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen's user field is filled with the same e-mail.
        assertEquals(email, ((EditText) login.findViewById(R.id.login_userName)).getText().toString());
    }

    // ------------------------------------------------------------------ rules and server codes

    @Test
    public void registerInputRulesAndExistingUser() {
        String existing = registered("secret1");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Passwords of 5 and 21 characters are refused like an empty one, while "secret1" is
        // accepted. The last row reaches the server and is refused as an existing user.
        String[][] cases = {
                {"", "secret1", register.getString(R.string.username_empty_error)},
                {"not-an-email", "secret1", register.getString(R.string.email_type_error)},
                {"a@example.com", "", register.getString(R.string.password_empty_error)},
                {"a@example.com", "12345", register.getString(R.string.password_empty_error)},
                {"a@example.com", "123456789012345678901", register.getString(R.string.password_empty_error)},
                {existing, "secret1", register.getString(R.string.username_exist_error)},
        };
        for (String[] c : cases) {
            type(register, R.id.register_userName, c[0]);
            type(register, R.id.register_enter_pwd, c[1]);
            register.findViewById(R.id.btn_register).performClick();
            awaitShown(register, c[2]);
            assertFalse(register.isFinishing());
            settle(register);
            // After every refusal the register button is usable again and back navigation is
            // allowed.
            assertTrue("register button usable again after " + c[2], register.registerButton.isEnabled());
            assertTrue(register.backAllowed);
        }
    }

    @Test
    public void loginInputRulesUnknownUserAndWrongCaptcha() {
        String email = registered("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The malformed e-mail and the three-character password are both refused on the screen,
        // before any request.
        TestSession.submitLogin(login, "not-an-email", "secret1");
        awaitShown(login, R.string.email_type_error);
        settle(login);
        TestSession.submitLogin(login, email, "123");
        awaitShown(login, R.string.password_empty_error);
        settle(login);
        // An unknown user is code 2, the same message as a wrong password.
        TestSession.submitLogin(login, TestSession.newEmail(), "secret1");
        awaitShown(login, R.string.username_or_password_error);
        settle(login);

        // A wrong captcha is code 5: its message, and a new captcha is needed before the next try.
        TestSession.submitLogin(login, email, "wrong11");
        awaitShown(login, R.string.username_or_password_error);
        settle(login);
        Button codeButton = login.findViewById(R.id.login_btn_randomCode);
        codeButton.performClick();
        await(() -> codeButton.isEnabled() && codeButton.getText().length() > 0);
        // "zzzz" is not the captcha shown on the button, so the server refuses it with
        // verify_code_error.
        type(login, R.id.login_enter_randomCode, "zzzz");
        TestSession.submitLogin(login, email, "secret1");
        awaitShown(login, R.string.verify_code_error);
        settle(login);
        // After the refused captcha the next submit is stopped on the screen with
        // please_enter_verify_code, and the screen stays open.
        TestSession.submitLogin(login, email, "secret1");
        awaitShown(login, R.string.please_enter_verify_code);
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginSuggestsSavedUsersAndDeviceAccountsByAnyCasePrefix() {
        String withPin = TestSession.signUpAndUnlock("1234");
        // A user whose PIN is not made yet sorts first; the users after it are still suggested.
        String noPin = "aa" + TestSession.newEmail();
        await(TestSession.signUp(noPin, "secret1")::isFinishing);
        // A Google account is added to the device's AccountManager, so it is suggested next to the
        // saved users.
        Shadows.shadowOf(android.accounts.AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new android.accounts.Account("Alice.Doe@example.com", "com.google"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        android.widget.ListAdapter names = ((android.widget.AutoCompleteTextView) login.findViewById(R.id.login_userName)).getAdapter();
        java.util.List<Object> all = new java.util.ArrayList<>();
        for (int i = 0; i < names.getCount(); i++) {
            all.add(names.getItem(i));
        }
        // The suggestions include both the saved user with a PIN and the device account.
        assertTrue(all.toString(), all.contains(withPin) && all.contains("Alice.Doe@example.com"));
        ((android.widget.Filterable) names).getFilter().filter("al");
        await(() -> names.getCount() == 1);
        assertEquals("Alice.Doe@example.com", names.getItem(0));
    }

    // ------------------------------------------------------------------ steps

    /** Registers a fresh user through the register screen (which logs it in); returns the e-mail. */
    private static String registered(String password) {
        String email = TestSession.newEmail();
        // signUp returns the register screen, and waiting for it to finish means the user is
        // stored and logged in.
        await(TestSession.signUp(email, password)::isFinishing);
        return email;
    }

    /**
     * setText replaces the field's whole content, so text from the previous case does not remain.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void changePassword(ChangePasswordActivity change, String old, String password, String confirm) {
        type(change, R.id.change_old_password, old);
        type(change, R.id.change_new_password, password);
        type(change, R.id.change_confirm_password, confirm);
        // All three fields are filled before the submit click, because the screen checks them
        // together.
        change.findViewById(R.id.change_password_submit).performClick();
    }

    private static void awaitShown(Activity activity, int resId) {
        // The resource is turned into its string so both overloads wait on the same text check.
        awaitShown(activity, activity.getString(resId));
    }

    private static void awaitShown(Activity activity, String text) {
        // The check polls shownText until the message appears.
        await(() -> shownText(activity).contains(text));
    }

    /** Lets the button animations end and the snackbar go, so the next message is a new one. */
    private static void settle(Activity activity) {
        // Five seconds of main-looper time let the button animations and the snackbar's display
        // time run out.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        View snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        // The snackbar must be absent or hidden, so the next awaitShown can only match a new
        // message.
        assertTrue(snackbar == null || !snackbar.isShown());
    }
}
