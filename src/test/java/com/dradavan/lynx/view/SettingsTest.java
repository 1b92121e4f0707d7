/*
 * Robolectric tests that drive the settings, FAQ and About screens through TestSession, which
 * signs a user up, unlocks with a PIN and opens activities. Every test starts from freshLock in
 * inApp. Each then clicks views by id, answers dialogs by button text once idle() has let them
 * show, and checks per-user AppPrefs, view visibility and the intents started. Settings are kept
 * per user name, so setting AppPrefs' user name back is how the second test shows that each user's
 * choices survive. The helpers at the end write cache files and stub the WebView request and error
 * objects that the FAQ client is handed.
 */
package com.dradavan.lynx.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.HideFileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings, FAQ and About. Change PIN and random keypad: LockScreensTest. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs before every test, so each one begins from TestSession.freshLock rather than from the
     * previous test's user or preferences.
     */
    @Before
    public void inApp() {
        TestSession.freshLock();
    }

    @Test
    public void settingsFromStartAskBeforeMobileDataAndClearTheCache() throws IOException {
        String user = TestSession.signUpAndUnlock("1234");
        File cached = cacheFile(user, "item1", 2048);
        AlbumMainActivity albums = TestSession.startToAlbums("1234");
        albums.drawerLayout.openDrawer(GravityCompat.START);
        albums.findViewById(R.id.action_setting).performClick();
        SettingActivity settings = TestSession.open(albums, SettingActivity.class);
        // The 2048-byte file written above is reported as "2.00 KB" (2048 / 1024). The size is
        // computed after the screen opens, so the test waits for the text instead of asserting it
        // at once.
        TestSession.await(() -> TestSession.shownText(settings).contains("Currently used: 2.00 KB"));

        // Wi-Fi-only on (the default): turning it off asks; "Cancel" keeps it on.
        assertEquals(View.GONE, settings.findViewById(R.id.sync_video_settings).getVisibility());
        // idle() lets the confirmation dialog appear before its button is clicked by label;
        // without it there is no dialog to click.
        settings.findViewById(R.id.sync_settings).performClick();
        idle();
        TestSession.clickDialogButton("Cancel");
        assertTrue(settings.syncSettingsSwitch.isOpen());
        assertTrue(AppPrefs.getInstance().isOnlyWifi(user));
        // "OK" turns it off and offers videos on mobile data, which a tap on the row turns on.
        settings.findViewById(R.id.sync_settings).performClick();
        idle();
        TestSession.clickDialogButton("OK");
        assertFalse(AppPrefs.getInstance().isOnlyWifi(user));
        // For this user isVerified goes false once Wi-Fi-only is off, and isNotLoggedIn goes false
        // at 76 once video over mobile data is on; eachUserKeepsHisOwnSettings checks the same two
        // flags for each user.
        assertFalse(AppConfig.isVerified());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.sync_video_settings).getVisibility());
        settings.findViewById(R.id.sync_video_settings).performClick();
        idle();
        assertTrue(AppPrefs.getInstance().isGprsSyncVideo(user));
        assertFalse(AppConfig.isNotLoggedIn());

        // Clear cache: asks, shows the waiting text, empties the cache and shows the new size.
        settings.findViewById(R.id.clear_cache).performClick();
        // The dialog is kept in a variable because the same dialog is expected to switch to the
        // waiting text after "Clear" and only then close.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSession.shownText(dialog.getWindow().getDecorView()).contains("Clear cached thumbnails"));
        TestSession.clickDialogButton("Clear");
        assertTrue(TestSession.shownText(dialog.getWindow().getDecorView()).contains("Clearing cache"));
        // Clearing ends later, so the test waits both for the dialog to close and for the size
        // line to read "0.00 B" before checking that the file is gone.
        TestSession.await(() -> !dialog.isShowing()
                && TestSession.shownText(settings).contains("Currently used: 0.00 B"));
        assertFalse(cached.exists());
    }

    @Test
    public void eachUserKeepsHisOwnSettings() {
        String first = TestSession.signUpAndUnlock("1234");
        // Built directly instead of through the drawer, so it shows whatever settings belong to
        // the current user when the activity starts.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sync_settings).performClick();
        idle();
        TestSession.clickDialogButton("OK");
        settings.findViewById(R.id.sync_video_settings).performClick();
        idle();
        // The random keypad row starts PinCodeActivity, asserted next, rather than only flipping
        // its switch.
        settings.findViewById(R.id.random_pin_setting).performClick();
        idle();
        assertEquals(PinCodeActivity.class.getName(), TestSession.nextStarted(settings));

        // A second sign-up becomes the current user, and everything it sees must be the defaults:
        // Wi-Fi-only on, video and random keypad off, the red point shown, and the keypad in plain
        // 0 to 9 order.
        String second = TestSession.signUpAndUnlock("5678");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(settings.syncSettingsSwitch.isOpen());
        assertFalse(settings.syncVideoSwitch.isOpen());
        assertFalse(settings.randomPinSwitch.isOpen());
        assertEquals(View.VISIBLE, settings.randomPinRedPoint.getVisibility());
        assertTrue(AppConfig.isVerified());
        assertTrue(AppConfig.isNotLoggedIn());
        assertEquals("0123456789", keypad());

        // Setting the stored user name back to the first user makes a new SettingActivity load his
        // choices, including a shuffled keypad. The last line shows that his changes left the
        // second user's Wi-Fi-only setting on.
        AppPrefs.getInstance().setUserName(first);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(settings.syncSettingsSwitch.isOpen());
        assertTrue(settings.syncVideoSwitch.isOpen());
        assertTrue(settings.randomPinSwitch.isOpen());
        assertEquals(View.GONE, settings.randomPinRedPoint.getVisibility());
        assertFalse(AppConfig.isVerified());
        assertFalse(AppConfig.isNotLoggedIn());
        assertFalse("0123456789".equals(keypad()));
        assertTrue(AppPrefs.getInstance().isOnlyWifi(second));
    }

    @Test
    public void faqLoadsInsideRetriesAfterAnErrorAndMailsFeedback() {
        String user = TestSession.signUpAndUnlock("1234");
        AlbumMainActivity albums = Robolectric.buildActivity(AlbumMainActivity.class).setup().get();
        albums.findViewById(R.id.action_FAQ).performClick();
        FAQActivity faq = TestSession.open(albums, FAQActivity.class);
        WebView web = faq.findViewById(R.id.web_view);
        // The FAQ page is the server's website URL plus "/lynx/faqs", loaded with JavaScript
        // enabled.
        assertEquals(TestSession.server().getWebsiteUrl() + "/lynx/faqs", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // A link stays in the WebView; its failure shows the error screen, and retry reloads.
        android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // Returning true means the client loaded the link in the same WebView itself, which the
        // last loaded URL then confirms.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://web.app.example/lynx/help"));
        assertEquals("https://web.app.example/lynx/help", Shadows.shadowOf(web).getLastLoadedUrl());
        // An error followed by onPageFinished hides the WebView and shows the error screen.
        // Finishing without a prior error, at 144, shows the page and the bottom bar again.
        client.onReceivedError(web, request("https://web.app.example/lynx/help"), error());
        client.onPageFinished(web, "https://web.app.example/lynx/help");
        assertEquals(View.VISIBLE, faq.findViewById(R.id.web_loading_error).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        faq.findViewById(R.id.retry_loading_web).performClick();
        // Retry reloads the FAQ address, not the link that failed.
        assertEquals(AppConfig.getFaqUrl(), Shadows.shadowOf(web).getLastLoadedUrl());
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, AppConfig.getFaqUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, faq.findViewById(R.id.web_loading_error).getVisibility());
        assertEquals(View.VISIBLE, faq.findViewById(R.id.faq_bottom_view).getVisibility());

        // Feedback starts a chooser that wraps a SENDTO mail intent. Its subject carries the app
        // version, the user name and the Android release.
        faq.findViewById(R.id.feedback_button).performClick();
        Intent chooser = Shadows.shadowOf(faq).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:feedback@mail.example"), mail.getData());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        assertTrue(subject, subject.contains("Lynx version:1.1") && subject.contains("username:" + user)
                && subject.contains("Android version:" + android.os.Build.VERSION.RELEASE));
        // Leaving for the mail app leaves this flag set on BaseLockActivity.
        assertTrue(BaseLockActivity.returnedFromOutside);
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsLinks() {
        TestSession.signUpAndUnlock("1234");
        AlbumMainActivity albums = Robolectric.buildActivity(AlbumMainActivity.class).setup().get();
        albums.findViewById(R.id.action_about).performClick();
        AboutActivity about = TestSession.open(albums, AboutActivity.class);
        assertEquals("Version 1.1", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        // Each link click starts an intent whose data is the configured URL, read as the next
        // started activity. Rate starts a VIEW of the store details page for the app's own
        // package.
        about.findViewById(R.id.about_eula).performClick();
        assertEquals(Uri.parse(AppConfig.getEulaUrl()), Shadows.shadowOf(about).getNextStartedActivity().getData());
        about.findViewById(R.id.about_privacy).performClick();
        assertEquals(Uri.parse(AppConfig.getPrivacyUrl()), Shadows.shadowOf(about).getNextStartedActivity().getData());
        about.findViewById(R.id.about_rate).performClick();
        Intent market = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.dradavan.lynx"), market.getData());
    }

    // ---- steps ----

    /** The digit labels of the unlock pad, in key order. */
    private static String keypad() {
        // Builds a fresh PinCodeActivity so the labels follow the current user's random-keypad
        // setting; "0123456789" is the plain order.
        return TestSession.keyLabels(Robolectric.buildActivity(PinCodeActivity.class).setup().get());
    }

    /** A downloaded original in the user's cache (temp) folder, as the viewer leaves it. */
    private static File cacheFile(String user, String item, int size) throws IOException {
        // Puts the file in a folder named after the item under the user's temp dir, at the path
        // getOrgFile gives for that folder, where clearing the cache is expected to reach it.
        File dir = new File(HideFileManager.getTempDir(user), item);
        // mkdirs returns false when the folder already exists, so isDirectory keeps a second call
        // for the same item from failing.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File org = HideFileManager.getOrgFile(dir);
        try (FileOutputStream out = new FileOutputStream(org)) {
            // Only the length matters: size zero bytes set the cache size the screen reports.
            out.write(new byte[size]);
        }
        return org;
    }

    private static void idle() {
        // Runs the main looper's tasks that fall due within one second, enough for clicks to post
        // their dialogs and apply their preference changes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * A stub request for onReceivedError: a GET of the given URL in the main frame, with a gesture
     * and no redirect; its headers are null.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * A stub error with a fixed code and description; the test only needs some error delivered
     * before onPageFinished.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
