/*
 * Exercises the unlocked album screen end to end: each test signs up, unlocks into
 * AlbumMainActivity through TestSession, acts through its real widgets and dialogs, and waits with
 * TestSession.await for the album list a.albums or the latest toast to show the outcome of
 * requests to the local CloudServer. The step helpers find views by walking the view tree, lay out
 * the RecyclerView so that rows exist, and create albums through the FAB menu. The later helpers
 * use reflection on private fields of the server and support-library classes to share albums, set
 * a user's used space, list server-side album names and upload a photo. Most checks rely on
 * a.albums, HideFileDatabase and the server agreeing once a wait ends.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.HostMedia;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.request.RenameGalleryRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.user.account.AccountSettings;
import com.dradavan.lynx.user.account.AvatarCallback;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.DesCipher;
import com.dradavan.lynx.util.HideFileDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.dradavan.lynx.TestSession.dialogRoot;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Album home: each job from the unlocked album screen, against the local cloud. */
@RunWith(RobolectricTestRunner.class)
public class AlbumHomeTest {

    // ---- steps ----

    static List<View> all(View root) {
        // Depth-first, each parent before its children, so a search over the result meets outer
        // views first.
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    static Button button(View root, int textRes) {
        // The label is read from the resource, so the match follows the app's strings.
        String text = root.getContext().getString(textRes);
        for (View v : all(root)) {
            // Only buttons currently shown match, so a hidden button with the same label is
            // skipped.
            if (v instanceof Button && v.isShown() && text.contentEquals(((Button) v).getText())) return (Button) v;
        }
        throw new AssertionError("no button " + text);
    }

    static EditText edit(View root) {
        // Returns the first EditText found; the dialogs used here have one input.
        for (View v : all(root)) if (v instanceof EditText) return (EditText) v;
        throw new AssertionError("no input");
    }

    static List<String> names(AlbumMainActivity a) {
        List<String> out = new ArrayList<>();
        // Album names are the getDigest() of each GalleryEntry in the screen's list, in displayed
        // order.
        for (Object o : a.albums) out.add(((GalleryEntry) o).getDigest());
        return out;
    }

    /**
     * Runs the main-looper tasks that are due now without moving its clock forward.
     */
    static void idle() { ShadowLooper.idleMainLooper(); }

    static View itemView(AlbumMainActivity a, int position) {
        // A fixed 1080 × 1920 measure and layout makes the RecyclerView bind its rows, so holders
        // can be found; a row outside that area has none and fails the assertion.
        a.albumList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        a.albumList.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder vh = a.albumList.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, vh);
        return vh.itemView;
    }

    /** A pull on the list, waited for until the server's list is shown. */
    static void pull(AlbumMainActivity a) {
        // Waiting first lets a refresh already running end, so the second wait cannot be satisfied
        // by that earlier one.
        TestSession.await(() -> !a.refreshLayout.isRefreshing());
        // The refresh task is run directly instead of through a swipe gesture.
        new AlbumRefreshTask(a).run();
        TestSession.await(() -> !a.refreshLayout.isRefreshing());
    }

    static void createAlbum(AlbumMainActivity a, String name) {
        a.fab.performClick();
        a.findViewById(R.id.create_album).performClick();
        View dialog = dialogRoot();
        edit(dialog).setText(name);
        button(dialog, R.string.album_create_dialog_create).performClick();
        // Returns only once the new name is in the screen's list.
        TestSession.await(() -> names(a).contains(name));
    }

    // ---- jobs ----

    @Test
    public void startUnlockListsAlbumsAndPullRefreshes() throws Exception {
        TestSession.signUpAndUnlock("1234");
        AlbumMainActivity a = TestSession.startToAlbums("1234");
        // The default album of the new account, with its counts, from gallerylist.
        assertEquals(1, a.albums.size());
        String albumId = ((GalleryEntry) a.albums.get(0)).getId();
        String row = TestSession.shownText(itemView(a, 0));
        // The empty default album shows the detail line formatted with counts 0 and 0.
        assertTrue(row, row.contains(a.getString(R.string.fl_detail_title, 0, 0)));

        // Renamed elsewhere (another device): a pull on the list shows the server's name.
        TestSession.Reply done = new TestSession.Reply();
        // The rename is sent straight through the request dispatcher, so the screen's list is
        // stale until it refreshes.
        RequestDispatcher.submit(new RenameGalleryRequest(albumId, "Holidays", done));
        TestSession.await(() -> done.done);
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(a.refreshLayout)).onRefresh();
        TestSession.await(() -> names(a).contains("Holidays"));
        // Synced into the local database.
        assertEquals("Holidays", ((GalleryEntry) HideFileDatabase.getInstance()
                .getAlbums(AppPrefs.getInstance().getUserName()).get(0)).getDigest());
    }

    @Test
    public void createAlbumFromFabMenuRefusesEmptyName() {
        TestSession.signUpAndUnlock("1234");
        AlbumMainActivity a = TestSession.startToAlbums("1234");
        // The "+" stands out from the button (contrast at least 3:1).
        assertTrue(ColorUtils.calculateContrast(a.fab.getImageTintList().getDefaultColor(),
                a.fab.getBackgroundTintList().getDefaultColor()) >= 3);
        a.fab.performClick();
        a.findViewById(R.id.create_album).performClick();
        View dialog = dialogRoot();
        // Create with an empty field shows the empty-name toast and keeps the dialog open for
        // another try.
        button(dialog, R.string.album_create_dialog_create).performClick();
        idle();
        assertEquals(a.getString(R.string.album_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(a.inputDialog.isShowing());
        // The name is typed with spaces around it and is found as "Trips", so it is trimmed before
        // it is saved.
        edit(dialog).setText("  Trips ");
        button(dialog, R.string.album_create_dialog_create).performClick();
        TestSession.await(() -> names(a).contains("Trips"));
        assertFalse(a.inputDialog.isShowing());
        // Two albums in the local database: the default one and Trips.
        assertEquals(2, HideFileDatabase.getInstance().getAlbums(AppPrefs.getInstance().getUserName()).size());
        // A name already taken is refused.
        a.fab.performClick();
        a.findViewById(R.id.create_album).performClick();
        View again = dialogRoot();
        edit(again).setText("Trips");
        button(again, R.string.album_create_dialog_create).performClick();
        TestSession.await(() -> a.getString(R.string.album_rename_duplicate).equals(ShadowToast.getTextOfLatestToast()));
        // The refused duplicate adds nothing, so the list still holds two albums.
        assertEquals(2, names(a).size());
    }

    @Test
    public void renameAndDeleteInActionMode() {
        TestSession.signUpAndUnlock("1234");
        AlbumMainActivity a = TestSession.startToAlbums("1234");
        createAlbum(a, "Trips");
        // A long press on the row starts action mode, whose menu holds edit, delete and save.
        itemView(a, names(a).indexOf("Trips")).performLongClick();
        idle();
        assertNotNull(a.actionMode);
        a.actionMode.getMenu().performIdentifierAction(R.id.action_edit, 0);
        idle();
        View dialog = dialogRoot();
        // The rename dialog opens filled with the current name.
        assertEquals("Trips", edit(dialog).getText().toString());
        edit(dialog).setText("Travel");
        button(dialog, R.string.lynx_ok).performClick();
        // The wait needs the new name present and the old one gone, so a copy instead of a rename
        // would keep it waiting.
        TestSession.await(() -> names(a).contains("Travel") && !names(a).contains("Trips"));

        itemView(a, names(a).indexOf("Travel")).performLongClick();
        idle();
        a.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        idle();
        button(dialogRoot(), R.string.lynx_delete_confirm_delete_btn).performClick();
        TestSession.await(() -> !names(a).contains("Travel"));
        // Only the default album is left.
        assertEquals(1, names(a).size());
    }

    @Test
    public void dragSortKeepsOrderInDatabase() throws Exception {
        TestSession.signUpAndUnlock("1234");
        AlbumMainActivity a = TestSession.startToAlbums("1234");
        createAlbum(a, "Second");
        createAlbum(a, "Third");
        // New albums are appended, so Third sits at index 2.
        assertEquals("Third", names(a).get(2));
        // What a long-press drag drives: the drag helper's callback moves the third album to the
        // top, then the drop stores the sort number and reloads.
        ItemTouchHelper.Callback cb = (ItemTouchHelper.Callback) field(ItemTouchHelper.class, "mCallback").get(a.itemTouchHelper);
        // Lays out the list so that the holders for positions 0 and 2 exist before they are passed
        // to the callback.
        itemView(a, 0);
        RecyclerView.ViewHolder from = a.albumList.findViewHolderForAdapterPosition(2);
        RecyclerView.ViewHolder to = a.albumList.findViewHolderForAdapterPosition(0);
        cb.onMove(a.albumList, from, to);
        cb.clearView(a.albumList, from);
        TestSession.await(() -> "Third".equals(names(a).get(0)));
        List<String> stored = new ArrayList<>();
        for (Object o : HideFileDatabase.getInstance().getAlbums(AppPrefs.getInstance().getUserName())) {
            stored.add(((GalleryEntry) o).getDigest());
        }
        // The database keeps the new order: Third first, Second moved down to last of three.
        assertEquals("Third", stored.get(0));
        assertEquals("Second", stored.get(2));
        // A pull keeps the order the user chose (the server's list has none).
        a.albumLoader.load();
        TestSession.await(() -> "Third".equals(names(a).get(0)));
    }

    @Test
    public void fakeModeWorksLocallyWithoutSortOrDrawer() throws Exception {
        String email = TestSession.signUpAndUnlock("1234");
        // The fake album is switched on for this account before the sham PIN is set.
        AppPrefs.getInstance().setFakeAlbumOpen(email, true);
        boolean[] set = new boolean[1];
        // Goes through AccountSettings.updateAvatar with 9999 twice and a DesCipher; once it
        // reports success, unlocking with 9999 enters fake mode, as the isRealPin check shows.
        new AccountSettings().updateAvatar("9999", "9999", new DesCipher(), new AvatarCallback() {
            public void onNameEmpty() { }
            public void onNameLengthInvalid() { }
            public void onNameMismatch() { }
            public void onSuccess() { set[0] = true; }
        });
        TestSession.await(() -> set[0]);
        AppPrefs.getInstance().setShamPinSet(email, true); // as the PIN pad does on success
        AlbumMainActivity a = TestSession.startToAlbums("9999");
        assertFalse(AppPrefs.getInstance().isRealPin(email));
        // Fake mode builds no drag helper, so albums cannot be re-sorted.
        assertNull(a.itemTouchHelper);
        TestSession.await(() -> !a.refreshLayout.isRefreshing()); // the phone's list ends the spinner
        // The side drawer is locked shut in fake mode.
        assertEquals(android.support.v4.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                a.drawerLayout.getDrawerLockMode(android.view.Gravity.START));
        // The FAB opens the create dialog at once; the album lives only on the phone.
        a.fab.performClick();
        View dialog = dialogRoot();
        edit(dialog).setText("Secret");
        button(dialog, R.string.album_create_dialog_create).performClick();
        TestSession.await(() -> names(a).contains("Secret"));
        assertTrue(TestSession.shownText(itemView(a, names(a).indexOf("Secret"))).contains("Secret"));
        // The server's own album map never receives the name.
        assertFalse(serverAlbumNames().contains("Secret"));
    }

    @Test
    public void tipsBannerShowsServerTipWithItsButton() throws Exception {
        String email = TestSession.signUpAndUnlock("1234");
        // Used space is set to 95% of the quota before the screen opens, which is expected to
        // bring up the space tip.
        setServerUsed(email, 0.95);
        AlbumMainActivity a = TestSession.startToAlbums("1234");
        TestSession.await(() -> a.messageView.getVisibility() == View.VISIBLE);
        String shown = TestSession.shownText(a.messageView);
        assertTrue(shown, shown.contains("Space almost full"));
        Button more = null;
        // The button is found by its literal label; if several matched, the last one found would
        // be kept.
        for (View v : all(a.messageView)) if (v instanceof Button && "Learn more".contentEquals(((Button) v).getText())) more = (Button) v;
        assertNotNull(shown, more);
        more.performClick();
        Intent open = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The button opens a view intent ending in the FAQ path and hides the banner.
        assertTrue(open.getDataString(), open.getDataString().endsWith("/lynx/faqs"));
        assertEquals(View.GONE, a.messageView.getVisibility());
    }

    @Test
    public void drawerShowsAccountAndSpaceAndOpensEntries() {
        String email = TestSession.signUpAndUnlock("1234");
        AlbumMainActivity a = TestSession.startToAlbums("1234");
        assertEquals(email, ((TextView) a.findViewById(R.id.user_name)).getText().toString());
        assertEquals(R.drawable.lynx_icon, Shadows.shadowOf(((android.widget.ImageView) a.findViewById(R.id.type_icon))
                .getDrawable()).getCreatedFromResId());
        String space = ((TextView) a.findViewById(R.id.my_space)).getText().toString();
        // A new account has 0 bytes used of CloudServer.FREE_QUOTA, formatted with the same
        // formatFileSize call.
        assertEquals(com.dradavan.lynx.util.AppUtil.formatFileSize(0) + "/"
                + com.dradavan.lynx.util.AppUtil.formatFileSize(lynx.server.CloudServer.FREE_QUOTA), space);
        // ids and screens are parallel arrays: the entry at index i must open the screen at index
        // i, so both change together.
        int[] ids = {R.id.action_my_share, R.id.action_invite, R.id.action_my_space, R.id.action_setting,
                R.id.action_FAQ, R.id.action_about, R.id.action_fake_album, R.id.action_intrusion_detecion,
                R.id.action_pretend_mode, R.id.action_change_password};
        Class<?>[] screens = {MySharedActivity.class, InviteFriendsActivity.class, MySpaceActivity.class,
                SettingActivity.class, FAQActivity.class, AboutActivity.class, FakePrivacyAlbumActivity.class,
                IntrusionDetectionActivity.class, com.dradavan.lynx.view.theme.KeyboardThemeActivity.class,
                com.dradavan.lynx.user.view.ChangePasswordActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Each click is idled so the started activity is recorded before open builds it.
            a.findViewById(ids[i]).performClick();
            idle();
            // Each screen draws its own title bar: no window action bar stands above it.
            assertNull(screens[i].getName(), TestSession.open(a, (Class<AppCompatActivity>) screens[i]).getSupportActionBar());
        }
    }

    @Test
    public void importSharedAlbumByCode() throws Exception {
        // The sharer: his album gets a code, and a second code that has run out.
        TestSession.signUpAndUnlock("1111");
        String owner = AppPrefs.getInstance().getUserName();
        String albumId = ((GalleryEntry) HideFileDatabase.getInstance().getAlbums(owner).get(0)).getId();
        RequestDispatcher.submit(new RenameGalleryRequest(albumId, "Beach", new TestSession.Reply()));
        // -1 leaves the code at its default validity, since share only updates it when validTime >
        // 0; 1 makes a code that has expired by the time it is tried.
        String code = share(albumId, -1);
        String expired = share(albumId, 1);

        // A second sign-up switches to the receiving account; the sharer's codes stay on the
        // server.
        TestSession.signUpAndUnlock("1234");
        AlbumMainActivity a = TestSession.startToAlbums("1234");
        a.fab.performClick();
        a.findViewById(R.id.import_album).performClick();
        View dialog = dialogRoot();
        // An unknown code and then the expired one each give their own toast, and the dialog stays
        // open for the next try.
        edit(dialog).setText("nosuch99");
        button(dialog, R.string.lynx_ok).performClick();
        TestSession.await(() -> a.getString(R.string.extract_code_no_existent_error).equals(ShadowToast.getTextOfLatestToast()));
        edit(dialog).setText(expired);
        button(dialog, R.string.lynx_ok).performClick();
        TestSession.await(() -> a.getString(R.string.extract_code_expired_error).equals(ShadowToast.getTextOfLatestToast()));
        edit(dialog).setText(code);
        button(dialog, R.string.lynx_ok).performClick();
        // A valid code opens a preview dialog that names the shared album.
        TestSession.await(() -> a.confirmDialog != null && a.confirmDialog.isShowing());
        View preview = a.confirmDialog.getDialog().getWindow().getDecorView();
        assertTrue(TestSession.shownText(preview), TestSession.shownText(preview).contains("Beach"));
        // Space that runs out before the confirm gives only the space message, not an error too.
        String receiver = AppPrefs.getInstance().getUserName();
        // Used space of twice the quota leaves the receiver no room for the album.
        setServerUsed(receiver, 2);
        button(preview, R.string.lynx_ok).performClick();
        TestSession.await(() -> a.getString(R.string.share_album_insufficient_error).equals(ShadowToast.getTextOfLatestToast()));
        // Idling once more and reading the latest toast again shows that no error toast came after
        // the space message.
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.share_album_insufficient_error), ShadowToast.getTextOfLatestToast());
        // With used space back at 0, OK on the same preview imports the album.
        setServerUsed(receiver, 0);
        button(preview, R.string.lynx_ok).performClick();
        TestSession.await(() -> names(a).contains("Beach"));
        assertEquals(2, names(a).size());
    }

    @Test
    public void saveSelectedAlbumToPhone() throws Exception {
        TestSession.signUpAndUnlock("1234");
        AlbumMainActivity a = TestSession.startToAlbums("1234");
        GalleryEntry album = (GalleryEntry) a.albums.get(0);
        // importPhoto waits for the upload to finish, and the pull then brings the server's new
        // count into the list.
        byte[] photo = importPhoto(album.getId());
        pull(a);
        assertEquals(1, ((GalleryEntry) a.albums.get(0)).getTotalCount());
        // The album's cover is the photo's thumbnail.
        TestSession.await(() -> {
            android.graphics.drawable.Drawable d = ((android.widget.ImageView) itemView(a, 0).findViewById(R.id.cover)).getDrawable();
            return d instanceof android.graphics.drawable.BitmapDrawable && Shadows.shadowOf(d).getCreatedFromResId() != R.drawable.album_default_pic;
        });

        itemView(a, 0).performLongClick();
        idle();
        a.actionMode.getMenu().performIdentifierAction(R.id.action_save, 0);
        idle();
        assertTrue(a.saveProgressDialog.isShowing());
        File restore = new File(Environment.getExternalStorageDirectory(), "DCIM/restore");
        // The wait needs saving to have ended and a file to exist anywhere under DCIM/restore; the
        // saved bytes must equal the uploaded JPEG's.
        TestSession.await(() -> !a.saving && findFile(restore) != null);
        assertArrayEquals(photo, Files.readAllBytes(findFile(restore).toPath()));
    }

    // ---- more steps ----

    static Field field(Class<?> c, String name) throws Exception {
        // getDeclaredField sees only the fields declared by c itself, not inherited ones;
        // setAccessible permits reading private fields.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Shares the album through the app's request; validity > 0 then sets the code's validity. */
    static String share(String albumId, long validTime) throws Exception {
        TestSession.Reply got = new TestSession.Reply();
        RequestDispatcher.submit(new com.dradavan.lynx.request.ShareRequest(albumId, got));
        TestSession.await(() -> got.done);
        // The share reply's tag is a FileResult whose file name carries the share code.
        String code = ((com.dradavan.lynx.net.model.FileResult) got.tag).getFileName();
        if (validTime > 0) {
            TestSession.Reply done = new TestSession.Reply();
            RequestDispatcher.submit(new com.dradavan.lynx.request.UpdateShareRequest(code, validTime, done));
            TestSession.await(() -> done.done);
            Thread.sleep(20);
        }
        return code;
    }

    /** The stand-in's state seen from outside: album names of every account. */
    static List<String> serverAlbumNames() throws Exception {
        List<String> out = new ArrayList<>();
        // Reads the private albums map of the CloudServer returned by TestSession.server(), then
        // each album's private name field.
        for (Object al : ((java.util.Map<?, ?>) field(lynx.server.CloudServer.class, "albums").get(TestSession.server())).values()) {
            out.add((String) field(al.getClass(), "name").get(al));
        }
        return out;
    }

    /** Fills the account's cloud space to the given part (the stand-in has no upload shortcut). */
    static void setServerUsed(String email, double part) throws Exception {
        Object u = ((java.util.Map<?, ?>) field(lynx.server.CloudServer.class, "users").get(TestSession.server())).get(email);
        // used becomes quota × part, cut to a long: part 0.95 of a quota of 1000 bytes gives 950,
        // and part 2 gives twice the quota.
        field(u.getClass(), "used").setLong(u, (long) (field(u.getClass(), "quota").getLong(u) * part));
    }

    /** Puts a JPEG into the album with the app's import, and waits until it is uploaded. */
    static byte[] importPhoto(String albumId) throws Exception {
        HostMedia.install();
        // The phone is on Wi-Fi, so the uploader (Wi-Fi only by default) sends the file.
        TestSession.network(ConnectivityManager.TYPE_WIFI);
        // System.nanoTime in the name keeps each call's file separate.
        File jpg = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p" + System.nanoTime() + ".jpg");
        jpg.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // A 40 × 30 bitmap of one color saved as JPEG at quality 90; these bytes are what the
            // restored copy must match.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] bytes = Files.readAllBytes(jpg.toPath());
        TestSession.importIntoVault(albumId, jpg);
        String user = AppPrefs.getInstance().getUserName();
        // The import is done once the user has no pending uuids left, that is, once every item has
        // been uploaded.
        TestSession.await(() -> HideFileDatabase.getInstance().getPendingUuids(user).isEmpty());
        return bytes;
    }

    static File findFile(File dir) {
        // listFiles returns null for a missing path or one that is not a folder, so the search
        // then ends with null.
        File[] in = dir.listFiles();
        if (in == null) return null;
        // Depth-first: returns the first regular file in listing order, entering each subfolder as
        // it is met, or null when the tree has no file.
        for (File f : in) {
            if (f.isFile()) return f;
            File g = findFile(f);
            if (g != null) return g;
        }
        return null;
    }
}
