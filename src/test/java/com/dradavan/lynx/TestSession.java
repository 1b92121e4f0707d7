package com.dradavan.lynx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavan.lynx.user.account.AccountSettings;
import com.dradavan.lynx.user.account.NicknameCallback;
import com.dradavan.lynx.user.account.PhoneVerifyCallback;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.user.view.RegisterActivity;
import com.dradavan.lynx.util.DesCipher;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import lynx.server.CloudServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shared steps of the tests: the local cloud, waiting on the main looper, a signed-up user. */
public final class TestSession {
    private static CloudServer server;
    private static final AtomicInteger users = new AtomicInteger();

    private TestSession() {
    }

    /** The cloud stand-in, started once per test JVM; the app's base URLs point at it. */
    public static synchronized CloudServer server() {
        try {
            if (server == null) {
                server = CloudServer.start(0);
            }
            server.pointAppHere();
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A fresh e-mail address for this run. */
    public static String newEmail() {
        return "user" + users.incrementAndGet() + "." + System.nanoTime() + "@example.com";
    }

    /**
     * Signs a new user up through the register screen, then sets the PIN through the settings
     * operations the PIN pad runs, and unlocks in real mode. Returns the user's e-mail.
     */
    public static String signUpAndUnlock(String pin) {
        server();
        String email = newEmail();
        // Started-activity intents are kept app-wide: drop those of earlier steps, so the wait
        // below sees this sign-up's PIN pad and not an older one.
        while (Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_userName)).setText(email);
        ((EditText) register.findViewById(R.id.register_enter_pwd)).setText("secret1");
        register.findViewById(R.id.btn_register).performClick();
        await(() -> {
            Intent next = Shadows.shadowOf(register).peekNextStartedActivity();
            return next != null && PinCodeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        AccountSettings settings = new AccountSettings();
        final boolean[] set = new boolean[2];
        settings.updateNickname(pin, pin, new DesCipher(), new NicknameCallback() {
            public void onNameEmpty() { }
            public void onNameLengthInvalid() { }
            public void onNameMismatch() { }
            public void onSuccess() { set[0] = true; }
        });
        settings.verifyPhone(pin, new DesCipher(), new PhoneVerifyCallback() {
            public void onCodeEmpty() { }
            public void onCodeMismatch() { }
            public void onSuccess() { set[1] = true; }
        });
        await(() -> set[0] && set[1]);
        return email;
    }

    /** Text of the snackbars and dialogs' text views now shown in the activity's window. */
    public static String shownText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** The class name of the activity that the given one started last, or fails. */
    public static String nextStarted(Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        return next.getComponent().getClassName();
    }

    public static void assertStarted(Activity activity, Class<?> expected) {
        assertEquals(expected.getName(), nextStarted(activity));
    }
}
