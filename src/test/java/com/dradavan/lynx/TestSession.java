/*
 * Static helpers shared by the host tests, with one CloudServer per JVM and a counter for unique
 * addresses. Asynchronous app work is awaited by polling: await idles the main looper in 50 ms
 * slices, with short sleeps between them, for up to 20 seconds. Screen flows rely on Robolectric's
 * record of started activities: clearStarted empties it, nextIntent and open pop the newest intent
 * and build the activity it names, and signUp, signUpAndUnlock and startToAlbums chain these
 * steps. The view helpers walk the view tree depth-first to read shown text or find a clickable
 * label.
 */
package com.dradavan.lynx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavan.lynx.auth.ControlsView;
import com.dradavan.lynx.auth.ExportTask;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Request;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.user.account.AccountSettings;
import com.dradavan.lynx.user.account.NicknameCallback;
import com.dradavan.lynx.user.account.PhoneVerifyCallback;
import com.dradavan.lynx.user.view.LoginActivity;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.user.view.RegisterActivity;
import com.dradavan.lynx.user.view.StartActivity;
import com.dradavan.lynx.util.DesCipher;
import com.dradavan.lynx.view.AlbumMainActivity;
import com.dradavan.lynx.view.BaseLockActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import lynx.server.CloudServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Shared steps of the tests: the local cloud and its requests, waiting on the main looper, a
 * signed-up user, the way from the launcher through the PIN pad to the albums, the phone's
 * network, the app's import, and what screens and dialogs show.
 */
public final class TestSession {
    /**
     * Created lazily by server() under the class lock and reused by every later call.
     */
    private static CloudServer server;
    /**
     * Counts newEmail calls, so two addresses differ even when two calls read the same nanoTime.
     */
    private static final AtomicInteger users = new AtomicInteger();

    private TestSession() {
    }

    /** The cloud stand-in, started once per test JVM; the app's base URLs point at it. */
    public static synchronized CloudServer server() {
        try {
            if (server == null) {
                server = CloudServer.start(0);
            }
            // Called on every use, not only when the server is created.
            server.pointAppHere();
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void await(BooleanSupplier condition) {
        // The deadline is 20 s from now; the condition is checked first, so one that already holds
        // returns without idling the looper.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Delivers main-looper work due within the next 50 ms; the sleep then gives background
            // threads time to post their replies.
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
        // For example, the third call in a run gives "user3.<nanoTime>@example.com".
        return "user" + users.incrementAndGet() + "." + System.nanoTime() + "@example.com";
    }

    /**
     * Signs the user up through the register screen and waits until it has started the PIN pad
     * (to create the PIN), whose intent is left as the newest started one. Returns the screen.
     */
    public static RegisterActivity signUp(String email, String password) {
        server();
        // Started-activity intents are kept app-wide: drop those of earlier steps, so the wait
        // below sees this sign-up's PIN pad and not an older one.
        clearStarted();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_userName)).setText(email);
        ((EditText) register.findViewById(R.id.register_enter_pwd)).setText(password);
        register.findViewById(R.id.btn_register).performClick();
        // peekNextStartedActivity leaves the intent in place, so the caller can still open the PIN
        // pad from it.
        await(() -> {
            Intent next = Shadows.shadowOf(register).peekNextStartedActivity();
            return next != null && PinCodeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return register;
    }

    /**
     * Signs a new user up through the register screen, then sets the PIN through the settings
     * operations the PIN pad runs, and unlocks in real mode. Returns the user's e-mail. The
     * screens the sign-up started are taken off the started list.
     */
    public static String signUpAndUnlock(String pin) {
        String email = newEmail();
        signUp(email, "secret1");
        AccountSettings settings = new AccountSettings();
        // One flag per callback: [0] for the nickname update, [1] for the phone check; both must
        // be set before the method goes on.
        final boolean[] set = new boolean[2];
        // Both operations are given the PIN; a failure callback leaves its flag false, so await
        // ends with an AssertionError after 20 s instead of returning.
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
        // Drops the PIN pad intent that signUp left, along with any other starts, so the next step
        // begins with an empty list.
        clearStarted();
        return email;
    }

    /** A request listener that keeps the answer: the parsed reply (tag) and the transport result. */
    public static final class Reply extends Listener {
        /**
         * Volatile because onResult may run on a background thread while the test thread reads
         * these fields.
         */
        public volatile Object tag;
        public volatile Result result;
        public volatile boolean done;

        public void onResult(Notifier n, Object tag, Result result) {
            this.tag = tag;
            this.result = result;
            done = true;
        }
    }

    /** Runs the app's request on this thread (RequestDispatcher.execute runs it in place); returns the reply. */
    public static Object send(Request request, Reply reply) {
        // reply.tag is read as soon as execute returns, so it is null unless the listener was
        // called before then.
        RequestDispatcher.execute(request);
        return reply.tag;
    }

    /** Drops the activity starts recorded so far (the list is the application's, newest first). */
    public static void clearStarted() {
        // Each getNextStartedActivity call removes one intent; looping until it returns null
        // empties the list.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
    }

    /**
     * The lock's statics outlive a test in Robolectric's sandbox: as in a fresh process, the
     * albums screen is taken as started beneath (screens opened are not re-locked) and the lock
     * is armed.
     */
    public static void freshLock() {
        BaseLockActivity.startedCount = 1;
        BaseLockActivity.pinRequired = true;
        BaseLockActivity.returnedFromOutside = false;
    }

    /** The PIN pad's digit keys 0-9 in key order (the random keypad moves their labels). */
    public static final int[] PIN_KEYS = {R.id.pin_key_0, R.id.pin_key_1, R.id.pin_key_2, R.id.pin_key_3,
            R.id.pin_key_4, R.id.pin_key_5, R.id.pin_key_6, R.id.pin_key_7, R.id.pin_key_8, R.id.pin_key_9};

    /** Types the digits on the PIN pad by the keys' labels, then OK. */
    public static void typePin(Activity pad, String pin) {
        // For each digit the first key showing that label is clicked, so PIN 1234 presses the keys
        // labelled 1, 2, 3 and 4 wherever the layout put them; a digit no key shows is skipped.
        for (char digit : pin.toCharArray()) {
            for (int id : PIN_KEYS) {
                Button key = (Button) pad.findViewById(id);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                    break;
                }
            }
        }
        // OK is pressed only after all digits, and the looper is then idled so the pad's reaction
        // runs.
        pad.findViewById(R.id.pin_key_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The digit labels of the PIN pad's keys, in key order. */
    public static String keyLabels(Activity pad) {
        StringBuilder sb = new StringBuilder();
        for (int id : PIN_KEYS) {
            sb.append(((Button) pad.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /** Fills in the login screen's e-mail and password and presses "log in". */
    public static void submitLogin(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_userName)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The text of the activity's text view with this id. */
    public static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the launcher, with a signed-up user: forwarded to the PIN pad, PIN typed, albums open. */
    public static AlbumMainActivity startToAlbums(String pin) {
        return startToAlbums(pin, new Intent(Intent.ACTION_MAIN));
    }

    /** The same, with the intent the launcher activity is opened with (e.g. a link). */
    public static AlbumMainActivity startToAlbums(String pin, Intent launch) {
        // Screens left by earlier steps may have asked for the PIN again; start from a clean slate.
        clearStarted();
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // StartActivity must have started the PIN pad next; open fails the test otherwise.
        PinCodeActivity pad = open(start, PinCodeActivity.class);
        typePin(pad, pin);
        // Waits with a peek, so the intent is still there for open to take.
        await(() -> Shadows.shadowOf(pad).peekNextStartedActivity() != null);
        AlbumMainActivity albums = open(pad, AlbumMainActivity.class);
        // The private field albums is read by reflection; the wait ends once it is non-null.
        await(() -> ReflectionHelpers.getField(albums, "albums") != null); // fake mode may have none
        return albums;
    }

    /** Clicks the list's row at the position once it is laid out. */
    public static void clickItem(RecyclerView list, int position) {
        // Waits until there is an adapter with more rows than the position and a bound holder at
        // it; a row that is never laid out makes the wait time out.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The phone's active network, e.g. ConnectivityManager.TYPE_WIFI or TYPE_MOBILE. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is reported as connected and available, of the given type with subtype 0.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Moves the device's files into the album with the app's import (as the import button does)
     * and waits until it has ended; fails if the import is refused.
     */
    public static void importIntoVault(String albumId, File... files) {
        ArrayList<MediaFile> items = new ArrayList<>();
        for (File f : files) {
            MediaFile m = new MediaFile();
            m.setPath(f.getAbsolutePath());
            m.setSize(f.length());
            // A file counts as video only if its name ends in .mp4, the same rule HostMedia.mime
            // uses.
            m.setVideo(f.getName().endsWith(".mp4"));
            items.add(m);
        }
        final boolean[] done = new boolean[1];
        // ExportTask reports through these ControlsView methods: togglePlay or hide ends the wait,
        // and setPosition throws with the position it was given.
        new ExportTask(new ControlsView() {
            public boolean isPlaying() { return false; }
            public void togglePlay() { done[0] = true; }
            public void setRange(int min, int max) { }
            public void setPosition(int position) { throw new AssertionError("import refused " + position); }
            public void setDuration(int duration) { }
            public void hide() { done[0] = true; }
        }).startTransfer(items, albumId);
        await(() -> done[0]);
    }

    /** Text of the snackbars and dialogs' text views now shown in the activity's window. */
    public static String shownText(Activity activity) {
        return shownText(activity.getWindow().getDecorView());
    }

    /** Text of the text views now shown under the view, each followed by '|'. */
    public static String shownText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // isShown is false under any hidden ancestor, so hidden branches are walked but add
        // nothing; a dialog titled "Delete?" with buttons "Cancel" and "OK" gives
        // "Delete?|Cancel|OK|".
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

    /** The window of the dialog opened last (Dialog, AlertDialog, bottom sheet), or fails. */
    public static View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", d != null);
        return d.getWindow().getDecorView();
    }

    /** Text now shown in the dialog opened last. */
    public static String dialogText() {
        return shownText(dialogRoot());
    }

    /** Clicks the shown, clickable text (a button) with this label under the view, or fails. */
    public static void click(View root, String label) {
        View found = find(root, label);
        assertTrue("no button " + label, found != null);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the button with this label in the dialog opened last. */
    public static void clickDialogButton(String label) {
        click(dialogRoot(), label);
    }

    private static View find(View v, String label) {
        // The whole label must match, and contentEquals compares the characters of styled text as
        // well; the first match in depth-first order wins.
        if (v instanceof TextView && v.isShown() && v.isClickable() && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The intent the activity started last (the list is app-wide, newest first), or fails. */
    public static Intent nextIntent(Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The intent is removed as it is read, so two calls in a row return two different starts
        // or fail.
        assertTrue("no activity was started", next != null);
        return next;
    }

    /** The class name of the activity that the given one started last, or fails. */
    public static String nextStarted(Activity activity) {
        return nextIntent(activity).getComponent().getClassName();
    }

    /**
     * Pops the newest start, as nextStarted does, so a later open or assertStarted will not see
     * it.
     */
    public static void assertStarted(Activity activity, Class<?> expected) {
        assertEquals(expected.getName(), nextStarted(activity));
    }

    /** Opens the activity that the given one started last, which must be of this type. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = nextIntent(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent itself, so it gets the same action and
        // extras.
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
