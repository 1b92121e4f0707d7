/*
 * Robolectric tests of sharing an album by code against the local cloud. They cover making a code,
 * copying and sending it, changing its validity, listing and cancelling shares, taking a code from
 * a link or an install referrer, and showing the list's error messages. Most steps reuse
 * AlbumHomeTest helpers and TestSession.await, which polls a condition while network answers
 * arrive. Share intents are checked by unwrapping their choosers with chosen, and the clipboard is
 * read back with clipboard. deliverShareList pushes fake list answers into the screen's presenter
 * by reflection, and remainOf reads a code's remaining time from the live adapter.
 */
package com.dradavan.lynx.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.auth.InstallTracker;
import com.dradavan.lynx.download.HistoryManager;
import com.dradavan.lynx.download.ListCallback;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.model.ResultStatus;
import com.dradavan.lynx.net.model.ShareItem;
import com.dradavan.lynx.net.model.ShareListResponse;
import com.dradavan.lynx.receiver.InstallReferrerReceiver;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.HideFileDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import static com.dradavan.lynx.view.AlbumHomeTest.button;
import static com.dradavan.lynx.TestSession.dialogRoot;
import static com.dradavan.lynx.view.AlbumHomeTest.edit;
import static com.dradavan.lynx.view.AlbumHomeTest.idle;
import static com.dradavan.lynx.view.AlbumHomeTest.itemView;
import static com.dradavan.lynx.view.AlbumHomeTest.names;
import static com.dradavan.lynx.view.AlbumHomeTest.share;
import static com.dradavan.lynx.TestSession.startToAlbums;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sharing albums by code, against the local cloud. */
@RunWith(RobolectricTestRunner.class)
public class ShareCodeTest {

    /**
     * Reads the text the app last put on the clipboard, as the copy buttons leave it.
     */
    static String clipboard() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getText().toString();
    }

    /**
     * Share buttons start a chooser; this checks the action and unwraps the intent the chooser
     * carries in EXTRA_INTENT.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void startToGenerateCodeCopyShareAndChangeValidity() throws Exception {
        TestSession.signUpAndUnlock("1234");
        AlbumMainActivity a = startToAlbums("1234");
        // The first album after sign-up gets one imported photo, and the list is pulled so the
        // count reads 1 before sharing.
        GalleryEntry album = (GalleryEntry) a.albums.get(0);
        AlbumHomeTest.importPhoto(album.getId());
        AlbumHomeTest.pull(a);
        assertEquals(1, ((GalleryEntry) a.albums.get(0)).getTotalCount());
        // On the phone: Facebook and a chat app that takes shared text; no Twitter.
        org.robolectric.shadows.ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Installing this package is what enables facebook_btn. The chat resolve info is the
        // target the generic share is expected to offer. Nothing is installed for twitter_btn, so
        // it stays disabled.
        pm.installPackage(packageInfo("com.facebook.katana"));
        android.content.pm.ResolveInfo chat = new android.content.pm.ResolveInfo();
        chat.activityInfo = new android.content.pm.ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.Share";
        chat.activityInfo.applicationInfo = packageInfo("com.example.chat").applicationInfo;
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);

        // Action mode with one album selected → "generate code".
        itemView(a, 0).performLongClick();
        idle();
        // generate_code starts GenerateShareCodeActivity. The test builds that activity from the
        // same intent so it receives the selected album.
        a.actionMode.getMenu().performIdentifierAction(R.id.action_generate_code, 0);
        Intent toCode = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(GenerateShareCodeActivity.class.getName(), toCode.getComponent().getClassName());
        GenerateShareCodeActivity g = Robolectric.buildActivity(GenerateShareCodeActivity.class, toCode).setup().get();
        TextView codeView = g.findViewById(R.id.share_code);
        // The code comes from the local cloud, so the test waits until the view is shown and holds
        // text.
        TestSession.await(() -> codeView.isShown() && codeView.getText().length() > 0);
        String code = codeView.getText().toString();
        // "FACEBOOK" is not broken: the label keeps to one line and shrinks to fit its quarter of the row.
        TextView facebook = g.findViewById(R.id.facebook_btn);
        assertEquals(1, facebook.getMaxLines());
        assertEquals(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM, facebook.getAutoSizeTextType());

        // The validity counts down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The one-second idle above lets the countdown write its first remaining time, which is
        // kept to compare after the validity changes.
        String left = ((TextView) g.findViewById(R.id.limit_time)).getText().toString();
        assertFalse(left.isEmpty());

        g.findViewById(R.id.copy_btn).performClick();
        assertEquals(code, clipboard());

        // Facebook is installed, Twitter is not.
        assertTrue(g.findViewById(R.id.facebook_btn).isEnabled());
        assertFalse(g.findViewById(R.id.twitter_btn).isEnabled());
        g.findViewById(R.id.facebook_btn).performClick();
        Intent fb = chosen(Shadows.shadowOf(g).getNextStartedActivity());
        assertEquals("com.facebook.katana", fb.getPackage());
        assertTrue(fb.getStringExtra(Intent.EXTRA_TEXT).contains(code));
        g.findViewById(R.id.share_btn).performClick();
        // The app's own chooser of the text targets (Facebook and Twitter left out), shown in a chooser.
        Intent more = chosen(chosen(Shadows.shadowOf(g).getNextStartedActivity()));
        // The share button's chooser carries another chooser of the filtered text targets, so the
        // intent is unwrapped twice to reach the chat app's SEND intent carrying the code.
        assertEquals("com.example.chat", more.getPackage());
        assertTrue(more.getStringExtra(Intent.EXTRA_TEXT).contains(code));

        // Change the validity to one day: the countdown restarts from the server's answer.
        g.findViewById(R.id.expiry_date_icon).performClick();
        View card = dialogRoot();
        String oneDay = g.getString(R.string.share_valid_time_1_day);
        // The validity options are radio buttons matched by their label text while walking every
        // view under the dialog's root; the one-day option is clicked.
        for (View v : AlbumHomeTest.all(card)) if (v instanceof RadioButton && oneDay.contentEquals(((TextView) v).getText())) v.performClick();
        button(card, R.string.lynx_ok).performClick();
        // The countdown text changes only after the server answers the new validity and the
        // loading dialog closes; the code itself must stay the same.
        TestSession.await(() -> !left.equals(((TextView) g.findViewById(R.id.limit_time)).getText().toString())
                && !g.loadingDialog.isShowing());
        assertEquals(code, codeView.getText().toString());

        g.findViewById(R.id.help).performClick();
        TestSession.assertStarted(g, HelpActivity.class);
    }

    @Test
    public void mySharesListCopyChangeValidityAndCancel() throws Exception {
        TestSession.signUpAndUnlock("1234");
        String user = AppPrefs.getInstance().getUserName();
        String albumId = ((GalleryEntry) HideFileDatabase.getInstance().getAlbums(user).get(0)).getId();
        // Two codes for the same album are made through AlbumHomeTest.share before the screen
        // opens, so the list must load both.
        String first = share(albumId, -1);
        String second = share(albumId, -1);

        MySharedActivity m = Robolectric.buildActivity(MySharedActivity.class).setup().get();
        TestSession.await(() -> m.sharedListView.getAdapter() != null && m.sharedListView.getAdapter().getCount() == 2);
        SharedAlbumAdapter adapter = (SharedAlbumAdapter) m.sharedListView.getAdapter();
        // The list's order is not assumed; the row showing the first code is picked by comparing
        // codes.
        int pos = ((ShareItem) adapter.getItem(0)).getShareCode().equals(first) ? 0 : 1;
        View row = adapter.getView(pos, null, m.sharedListView);
        // Wrapping every TextView text in "|" lets indexOf match a whole text. "|0|" therefore
        // means some view shows exactly 0 fetches, not a digit inside the code.
        StringBuilder shown = new StringBuilder("|");
        for (View v : AlbumHomeTest.all(row)) if (v instanceof TextView) shown.append(((TextView) v).getText()).append('|');
        // Code, fetch count and the remaining time.
        assertTrue(shown.toString(), shown.indexOf("|" + first + "|") >= 0 && shown.indexOf("|0|") >= 0
                && ((TextView) row.findViewById(R.id.shared_remain_time)).getText().length() > 0);

        // Every row action goes through the row's more button, which opens the adapter's popup;
        // the popup is reopened before each item.
        row.findViewById(R.id.shared_list_more).performClick();
        adapter.popupWindow.getContentView().findViewById(R.id.copy_extract_code).performClick();
        idle();
        assertEquals(first, clipboard());

        row.findViewById(R.id.shared_list_more).performClick();
        adapter.popupWindow.getContentView().findViewById(R.id.update_shared).performClick();
        View card = dialogRoot();
        button(card, R.string.lynx_ok).performClick();
        // OK without touching the options takes the dialog's first choice, one day. The wait below
        // needs at most 24 × 3600 × 1000 = 86,400,000 ms left; remainOf gives Long.MAX_VALUE while
        // the code is missing, so the wait cannot pass early.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The list reloads with the new validity (the dialog's first choice, one day).
        TestSession.await(() -> !adapter.loadingDialog.isShowing() && remainOf(m, first) <= 24L * 3600 * 1000);
        // The reloaded list counts down from the cloud's new answer, one second a second (a tick at once).
        SharedAlbumAdapter reloaded = (SharedAlbumAdapter) m.sharedListView.getAdapter();
        // The reloaded adapter ticks once at once and then once a second, so ten idle seconds make
        // 11 ticks and 11000 ms.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(11000, reloaded.getShareTime());

        row.findViewById(R.id.shared_list_more).performClick();
        adapter.popupWindow.getContentView().findViewById(R.id.cancel_shared).performClick();
        // This dialog button confirms the cancellation. Afterwards only the second code remains in
        // the reloaded list.
        button(dialogRoot(), R.string.cancel_sharing_dialog_cancel).performClick();
        TestSession.await(() -> m.sharedListView.getAdapter().getCount() == 1);
        assertEquals(second, ((ShareItem) m.sharedListView.getAdapter().getItem(0)).getShareCode());

        m.findViewById(R.id.action_help).performClick();
        HelpActivity help = TestSession.open(m, HelpActivity.class);
        assertNull(help.getSupportActionBar()); // its own title bar only
        assertTrue(TestSession.shownText(help).contains(help.getString(R.string.help_title)));
    }

    @Test
    public void deepLinkCodeIsOfferedForImportAfterUnlock() throws Exception {
        TestSession.signUpAndUnlock("1111");
        String owner = AppPrefs.getInstance().getUserName();
        // The first user shares his first album. A second sign-up then becomes the current user,
        // who will import it.
        String code = share(((GalleryEntry) HideFileDatabase.getInstance().getAlbums(owner).get(0)).getId(), -1);
        TestSession.signUpAndUnlock("1234");

        // The link opens the launcher; the code waits through the PIN pad.
        AlbumMainActivity a = startToAlbums("1234",
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.app.example/lynx-code/" + code)));
        // The link goes into the start flow. After the PIN, the albums screen shows a dialog with
        // the code filled in, and the kept deep-link code has already been cleared to "".
        View dialog = dialogRoot();
        assertEquals(code, edit(dialog).getText().toString());
        assertEquals("", AppPrefs.getInstance().getShareCodeFromDeepLink());
        button(dialog, R.string.lynx_ok).performClick();
        // OK checks the code with the cloud and then shows confirmDialog. Confirming imports the
        // album, so the albums list grows to two names.
        TestSession.await(() -> a.confirmDialog != null && a.confirmDialog.isShowing());
        button(a.confirmDialog.getDialog().getWindow().getDecorView(), R.string.lynx_ok).performClick();
        TestSession.await(() -> names(a).size() == 2);
    }

    @Test
    public void codeIsTakenFromLinksAndReferrersOnly() {
        AppPrefs prefs = AppPrefs.getInstance();
        // Starts from an empty kept code so no earlier test's code affects this one.
        prefs.setShareCodeFromDeepLink("");
        // Only VIEW intents whose path has the lynx-code segment count. A SEND with such a path
        // and a VIEW with another path both leave the kept code empty.
        InstallTracker.trackView(new Intent(Intent.ACTION_SEND, Uri.parse("https://x.example/lynx-code/AAA")));
        InstallTracker.trackView(new Intent(Intent.ACTION_VIEW, Uri.parse("https://x.example/other/BBB")));
        assertEquals("", prefs.getShareCodeFromDeepLink());
        InstallTracker.trackView(new Intent(Intent.ACTION_VIEW, Uri.parse("https://x.example/lynx-code/CCC")));
        // consumeShareCode hands the code out once and clears it, so a second call returns "".
        assertEquals("CCC", InstallTracker.consumeShareCode());
        assertEquals("", InstallTracker.consumeShareCode());

        // Delivers the install-referrer broadcast with the given referrer extra straight to a new
        // receiver.
        java.util.function.Consumer<String> referrer = v -> new InstallReferrerReceiver().onReceive(
                RuntimeEnvironment.getApplication(), new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", v));
        // A referrer counts only when utm_source is sharecode; another source, or none, is ignored
        // even with utm_content present.
        referrer.accept("utm_source=google&utm_content=DDD");
        referrer.accept("utm_content=EEE");
        assertEquals("", prefs.getShareCodeFromDeepLink());
        // Here the whole referrer is URL-encoded (%3D for "=", %26 for "&") and is still read, so
        // the receiver decodes it before splitting.
        referrer.accept("utm_source%3Dsharecode%26utm_content%3DFFF");
        assertEquals("FFF", prefs.getShareCodeFromDeepLink());
        // An empty code never replaces a kept one.
        referrer.accept("utm_source=sharecode&utm_content=");
        assertEquals("FFF", InstallTracker.consumeShareCode());
    }

    @Test
    public void shareListErrorCodesShowTheirMessages() throws Exception {
        TestSession.signUpAndUnlock("1234");
        MySharedActivity m = Robolectric.buildActivity(MySharedActivity.class).setup().get();
        // Waits for either a loaded list or the empty layout, so the screen's own first answer has
        // landed before the fake ones are delivered.
        TestSession.await(() -> m.sharedListView.getAdapter() != null || m.emptyLayout.isShown());
        // Each status code is paired by index with the message resource it must show; 18 and 19
        // share the expired message. 999 is not in the table and must bring up a dialog instead.
        int[] codes = {15, 16, 17, 18, 19, 20};
        int[] messages = {R.string.repeat_share_error, R.string.extract_own_album_error, R.string.extract_code_no_existent_error,
                R.string.extract_code_expired_error, R.string.extract_code_expired_error, R.string.query_shared_space_insufficient_error};
        for (int i = 0; i < codes.length; i++) {
            deliverShareList(m, codes[i]);
            String shown = TestSession.shownText(m);
            assertTrue(codes[i] + ": " + shown, shown.contains(m.getString(messages[i])));
        }
        deliverShareList(m, 999);
        assertTrue(dialogRoot().isShown());
    }

    /** Hands the screen's controller a sharelist answer with the given status, as the network does. */
    static void deliverShareList(MySharedActivity m, int code) throws Exception {
        // The handler class, its constructor and onListResult are reached by reflection and opened
        // with setAccessible. The handler is built with a new HistoryManager and the screen's
        // presenter as its callback.
        Class<?> handler = Class.forName("com.dradavan.lynx.download.ListLoadHandler");
        Constructor<?> c = handler.getDeclaredConstructor(HistoryManager.class, ListCallback.class);
        c.setAccessible(true);
        ShareListResponse response = new ShareListResponse();
        response.setStatus(new ResultStatus());
        response.getStatus().setCode(code);
        // Result.success is static, hence invoke(null), and the Notifier argument is passed as
        // null.
        Method success = Result.class.getDeclaredMethod("success");
        Method deliver = handler.getDeclaredMethod("onListResult", Notifier.class, ShareListResponse.class, Result.class);
        success.setAccessible(true);
        deliver.setAccessible(true);
        deliver.invoke(c.newInstance(new HistoryManager(), m.sharedPresenter), null, response, success.invoke(null));
        // idle lets the presenter's view updates run before the caller reads the screen.
        idle();
    }

    /**
     * Searches the adapter in order for the code. Long.MAX_VALUE for a missing code keeps any
     * "remaining time <= limit" check false.
     */
    static long remainOf(MySharedActivity m, String code) {
        for (int i = 0; i < m.sharedListView.getAdapter().getCount(); i++) {
            ShareItem item = (ShareItem) m.sharedListView.getAdapter().getItem(i);
            if (code.equals(item.getShareCode())) return item.getRemainTime();
        }
        return Long.MAX_VALUE;
    }

    /**
     * A minimal PackageInfo with a matching ApplicationInfo, enough for the shadow package manager
     * to install the package or name it in a resolve info.
     */
    static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
