/*
 * Drives the album screens end to end under Robolectric. Real PNG files with MediaStore rows are
 * written into device folders, a user is signed up and unlocked, and each activity is opened in
 * turn through TestSession and made visible with shown before use. albumWithPhotos chains the
 * helpers in their needed order: photo, openAlbum, importFromGallery, then an await for the import
 * to finish. originals keeps each source's bytes because import removes the source. Tests then use
 * selectAndRun to fire delete, save, share or move, or send ACTION_SEND intents to
 * FromShareActivity.
 */
package com.dradavan.lynx.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.HostMedia;
import com.dradavan.lynx.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;

import static com.dradavan.lynx.TestSession.await;
import static com.dradavan.lynx.TestSession.clickItem;
import static com.dradavan.lynx.TestSession.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileListTest {
    /**
     * One PIN for every sign-up and unlock here, so openAlbumFromStart can pass the PIN pad with
     * the code it registered.
     */
    static final String PIN = "2468";
    /**
     * Maps a source file name to its bytes as read before import. It is static and shared by all
     * tests, so each test uses its own names (d1, s1, h1, m1, g1) to keep entries from colliding.
     */
    static final java.util.Map<String, byte[]> originals = new java.util.HashMap<>();

    @Before
    public void setUp() {
        // Runs before each test, ahead of any photo or HostMedia.file call.
        HostMedia.install();
    }

    /** A real PNG in the device's bucket, with its MediaStore row. */
    static File photo(String bucket, String name) throws IOException {
        // Writes a red 32 by 32 PNG under DCIM, e.g. photo("Camera", "a.png") gives
        // DCIM/Camera/a.png.
        File file = HostMedia.png("DCIM/" + bucket + "/" + name, Color.RED, 32, 32);
        // Registers the file with the media store so galleryRows counts it and the device album
        // screens can list it.
        HostMedia.add(file);
        return file;
    }

    /**
     * Counts every row in the external images table. Tests expect 0 after an import removes the
     * sources and 1 after a save brings a copy back.
     */
    static int galleryRows() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Opens the activity that from has just started and makes its window visible before returning
     * it.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return shown(TestSession.open(from, type));
    }

    /**
     * The window manager of a device reports a shown activity's window as visible (layout
     * transitions run only then); the host's stays GONE until told the app is visible.
     */
    static <T extends Activity> T shown(T activity) {
        // getViewRootImpl is hidden API, so it is reached by reflection. The returned root is the
        // object that takes the visibility dispatch.
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        // Sends false, then true, and idles the main looper after each so work posted by one
        // dispatch runs before the next.
        for (boolean visible : new boolean[]{false, true}) {
            ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ClassParameter.from(boolean.class, visible));
            ShadowLooper.idleMainLooper();
        }
        // Returns the same instance so the call can wrap a build chain, e.g.
        // shown(buildActivity(...).setup().get()).
        return activity;
    }

    /** StartActivity with a signed-up user -> PIN pad -> albums -> the first album. */
    static FileListActivity openAlbumFromStart() {
        // The same PIN is registered here and entered again on the PIN pad inside startToAlbums.
        TestSession.signUpAndUnlock(PIN);
        AlbumMainActivity albums = shown(TestSession.startToAlbums(PIN));
        // Position 0 is the first album; the first test shows it is named "Default" for a new
        // user.
        clickItem((RecyclerView) albums.findViewById(R.id.albums), 0);
        FileListActivity list = next(albums, FileListActivity.class);
        // Lets work posted by the new list screen run so its views hold data before the caller
        // reads them.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /** FAB -> device albums -> one bucket -> select all -> import; back in the album. */
    static void importFromGallery(FileListActivity list) {
        // The FAB starts SystemAlbumActivity, which the next line opens.
        list.findViewById(R.id.fab).performClick();
        SystemAlbumActivity buckets = next(list, SystemAlbumActivity.class);
        clickItem((RecyclerView) buckets.findViewById(R.id.system_album), 0);
        // Peeks rather than pops, so next can still open the detail screen. The intent is kept to
        // hand the detail screen's result back to buckets later.
        Intent detailIntent = shadowOf(buckets).peekNextStartedActivity();
        SystemAlbumDetailActivity detail = next(buckets, SystemAlbumDetailActivity.class);
        // The detail grid fills asynchronously. Tapping select-all before any item exists would
        // select nothing.
        await(() -> ((RecyclerView) detail.findViewById(R.id.system_album_detail)).getAdapter().getItemCount() > 0);
        detail.findViewById(R.id.select_file).performClick();
        detail.findViewById(R.id.import_btn).performClick();
        // Import finishes the detail screen. Robolectric does not deliver its result on its own,
        // so the next line passes its result code to buckets directly.
        assertTrue(detail.isFinishing());
        shadowOf(buckets).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        assertTrue(buckets.isFinishing());
        // Robolectric does not return to list on its own either, so a result for its
        // SystemAlbumActivity request is delivered directly, with RESULT_CANCELED.
        shadowOf(list).receiveResult(new Intent(list, SystemAlbumActivity.class), Activity.RESULT_CANCELED, null);
    }

    /** A signed-up user's first album, opened from the album list. */
    static FileListActivity openAlbum() {
        TestSession.signUpAndUnlock(PIN);
        // Builds AlbumMainActivity directly, without StartActivity or the PIN pad, unlike
        // openAlbumFromStart.
        AlbumMainActivity albums = shown(Robolectric.buildActivity(AlbumMainActivity.class).setup().get());
        clickItem((RecyclerView) albums.findViewById(R.id.albums), 0);
        return next(albums, FileListActivity.class);
    }

    /**
     * Writes each named photo to DCIM/Camera, records its bytes, opens the first album and imports
     * the whole bucket. It returns once importing has stopped, the album holds exactly
     * names.length items and the first source is gone. At least one name is required, since
     * files[0] is read.
     */
    static FileListActivity albumWithPhotos(String... names) throws IOException {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = photo("Camera", names[i]);
            // Read now, before import deletes the file, so later copies can be compared against
            // it.
            originals.put(names[i], bytes(files[i]));
        }
        FileListActivity list = openAlbum();
        importFromGallery(list);
        await(() -> !list.isImporting && list.adapter.getItemCount() == names.length && !files[0].exists());
        return list;
    }

    /** Long-press the first item (selection mode), tap the others, then the action item. */
    static void selectAndRun(FileListActivity list, int menuId, int count) {
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.listView);
        // The holder at count - 1 exists only once the grid has laid out that many items. count
        // must be at least 1.
        await(() -> grid.findViewHolderForAdapterPosition(count - 1) != null);
        // The long press on item 0 enters selection mode and selects it. The plain clicks that
        // follow then add items, so this order is required.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        for (int i = 1; i < count; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals(count, list.adapter.getSelectedCount());
        // Invokes the action-mode callback directly with the menu item, as a toolbar tap would,
        // then idles so the action's posted work starts.
        list.actionCallback.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(menuId));
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start an intent with this action; earlier ones are skipped. */
    static Intent startedAction(Activity activity, String action) {
        // A one-element array lets the lambda store the match, because a lambda cannot assign a
        // local variable.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            // getNextStartedActivity pops each intent, so non-matching ones are discarded and the
            // loop stops at the first match. A later await poll resumes with intents started
            // since.
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (action.equals(next.getAction())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Another app on the device that takes shared images. */
    static void installShareApp() throws Exception {
        // A fake activity of another package, registered so the share chooser has a target.
        android.content.ComponentName chat = new android.content.ComponentName("com.example.chat", "com.example.chat.ShareActivity");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(chat);
        for (String action : new String[]{Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE}) {
            android.content.IntentFilter filter = new android.content.IntentFilter(action, "image/*");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(chat, filter);
        }
    }

    static byte[] bytes(File f) throws IOException {
        return java.nio.file.Files.readAllBytes(f.toPath());
    }

    @Test
    public void opensAlbumFromStartAndImportsFromGallery() throws Exception {
        // The device is on Wi-Fi (uploads wait for it by default).
        TestSession.network(android.net.ConnectivityManager.TYPE_WIFI);
        // Two photos in the Camera bucket; importing that bucket should move both into the album.
        File a = photo("Camera", "a.png");
        File b = photo("Camera", "b.png");
        FileListActivity list = openAlbumFromStart();
        assertEquals("Default", textOf(list, R.id.album_name));
        // The "+" stands out from the button (contrast at least 3:1).
        FloatingActionButton fab = list.findViewById(R.id.fab);
        // Only the default colors of the two tint lists are compared, so pressed or disabled
        // states are not checked.
        assertTrue(ColorUtils.calculateContrast(fab.getImageTintList().getDefaultColor(),
                fab.getBackgroundTintList().getDefaultColor()) >= 3);
        importFromGallery(list);
        // The import counts as done only when all of these hold: both sources deleted, the import
        // flag cleared and two items listed.
        await(() -> !a.exists() && !b.exists() && !list.isImporting && list.adapter.getItemCount() == 2);
        assertEquals(0, galleryRows());
        // Compared against the formatted resource rather than fixed text, so the check matches
        // whatever wording the resource holds.
        assertEquals(list.getString(R.string.fl_detail_title, 2, 0), textOf(list, R.id.album_detail));
        // The uploader sends both to the cloud; reopened, the album lists them as uploaded.
        await(() -> list.adapter.getItems().stream().allMatch(f -> f.getPreviewPath() != null));
        // A new FileListActivity built from the same intent reads the album again instead of
        // reusing the first screen's adapter.
        FileListActivity again = shown(Robolectric.buildActivity(FileListActivity.class, list.getIntent()).setup().get());
        await(() -> again.adapter.getItemCount() == 2
                && again.adapter.getItems().stream().allMatch(f -> f.getPreviewPath() != null));
    }

    @Test
    public void importFromShareGoesToShareAlbum() throws Exception {
        File shared = photo("Download", "shared.png");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        // Signed out: the warning, nothing imported.
        com.dradavan.lynx.util.AppPrefs.getInstance().setLogin(false);
        // Built while login is off, so the no-login dialog is expected.
        FromShareActivity out = Robolectric.buildActivity(FromShareActivity.class, send).setup().get();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(TestSession.dialogText().contains(RuntimeEnvironment.getApplication().getString(R.string.from_share_no_login_dialog_title)));
        // Signed out, the shared file stays where it is. Signed in, the same intent deletes it
        // below.
        assertTrue(shared.exists());

        TestSession.signUpAndUnlock(PIN);
        // Sends the same intent again, now signed in.
        FromShareActivity in = shown(Robolectric.buildActivity(FromShareActivity.class, send).setup().get());
        await(() -> !shared.exists() && TestSession.dialogText().contains(in.getString(R.string.from_share_success)));
        String user = com.dradavan.lynx.util.AppConfig.getCurrentUserId();
        String album = RuntimeEnvironment.getApplication().getString(R.string.from_share_album_name);
        // The import created the share album for this user, found by its resource name.
        assertTrue(com.dradavan.lynx.util.HideFileDatabase.getInstance().hasAlbumName(user, album));
        assertEquals(0, galleryRows());

        // Shared text has no stream: the import fails with a message instead of a crash.
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello");
        // An ACTION_SEND with text and no EXTRA_STREAM.
        FromShareActivity none = shown(Robolectric.buildActivity(FromShareActivity.class, text).setup().get());
        await(() -> TestSession.dialogText().contains(none.getString(R.string.import_failed)));
    }

    @Test
    public void sharedVideoIsStoredAsVideo() throws Exception {
        // 4096 zero bytes with an .mp4 name. The only video type given is the intent's video/mp4.
        File clip = HostMedia.file("Download/clip.mp4", new byte[4096]);
        HostMedia.add(clip);
        TestSession.signUpAndUnlock(PIN);
        FromShareActivity in = shown(Robolectric.buildActivity(FromShareActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(clip))).setup().get());
        await(() -> TestSession.dialogText().contains(in.getString(R.string.from_share_success)));
        com.dradavan.lynx.util.HideFileDatabase db = com.dradavan.lynx.util.HideFileDatabase.getInstance();
        String user = com.dradavan.lynx.util.AppConfig.getCurrentUserId();
        String album = db.getAlbumByName(user, in.getString(R.string.from_share_album_name)).getId();
        // This clip is the only file shared in this test, so index 0 of the share album is that
        // clip.
        assertTrue(((com.dradavan.lynx.sync.model.PhotoFile) db.findHideFilesByAlbum(user, album).get(0)).isVideo());
    }

    @Test
    public void deletesSelectedFiles() throws Exception {
        FileListActivity list = albumWithPhotos("d1.png", "d2.png");
        // Deletes one of the two photos.
        selectAndRun(list, R.id.menu_delete, 1);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Taps the confirm dialog's delete button, found by its label text.
        TestSession.click(confirm.getWindow().getDecorView(), list.getString(R.string.lynx_delete_confirm_delete_btn));
        await(() -> list.adapter.getItemCount() == 1);
        // The detail line begins with the item count, so after deleting one of two it starts with
        // "1 ".
        assertTrue(textOf(list, R.id.album_detail).startsWith("1 "));
    }

    @Test
    public void savesSelectedFilesToPhone() throws Exception {
        FileListActivity list = albumWithPhotos("s1.png");
        selectAndRun(list, R.id.menu_save, 1);
        // Saved copies go under DCIM/restore and keep the original file name.
        File restore = new File(Environment.getExternalStorageDirectory(), "DCIM/restore");
        File saved = new File(restore, "s1.png");
        await(() -> saved.exists() && !list.isSaving);
        // The copy must equal, byte for byte, what was recorded before import.
        assertTrue(java.util.Arrays.equals(originals.get("s1.png"), bytes(saved)));
        // The media scanner indexes the copy: it is back in the gallery.
        await(() -> galleryRows() == 1);
    }

    @Test
    public void sharesSelectedFilesOut() throws Exception {
        installShareApp();
        FileListActivity list = albumWithPhotos("h1.png", "h2.png");
        selectAndRun(list, R.id.menu_share, 2);
        // Skips any earlier started intents until the chooser appears.
        Intent chooser = startedAction(list, Intent.ACTION_CHOOSER);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        java.util.ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            // Each shared URI is a readable file path. Its bytes are looked up by file name, so
            // the shared copy must keep the original name.
            byte[] plain = bytes(new File(uri.getPath()));
            assertTrue(java.util.Arrays.equals(originals.get(new File(uri.getPath()).getName()), plain));
        }
    }

    @Test
    public void movesSelectedFilesToAnotherAlbum() throws Exception {
        FileListActivity list = albumWithPhotos("m1.png", "m2.png");
        // A third photo is shared first so that the share album exists as a move target.
        File shared = photo("Download", "m3.png");
        FromShareActivity share = shown(Robolectric.buildActivity(FromShareActivity.class,
                new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared))).setup().get());
        await(() -> TestSession.dialogText().contains(share.getString(R.string.from_share_success)));
        selectAndRun(list, R.id.menu_move, 1);
        String target = list.getString(R.string.from_share_album_name);
        // Waits for the move picker, a BottomSheetDialog, to list the target album by name.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.design.widget.BottomSheetDialog
                && TestSession.dialogText().contains(target));
        RecyclerView albums = (RecyclerView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.move_album_list);
        // Clicks every row whose shown text contains the target name.
        for (int i = 0; i < albums.getChildCount(); i++) {
            if (TestSession.shownText(albums.getChildAt(i)).contains(target)) {
                albums.getChildAt(i).performClick();
            }
        }
        // Moving one of the two photos out leaves one.
        await(() -> list.adapter.getItemCount() == 1);
    }

    @Test
    public void firstImportGrantsBonusSpaceOnce() throws Exception {
        FileListActivity list = albumWithPhotos("g1.png");
        com.dradavan.lynx.user.data.UserRepository users = com.dradavan.lynx.user.data.UserRepository.getInstance();
        // The first import raises the account total to FREE_QUOTA plus GIVE_SPACE.
        await(() -> users.getStorageTotal() == lynx.server.CloudServer.FREE_QUOTA + lynx.server.CloudServer.GIVE_SPACE);
        assertTrue(com.dradavan.lynx.util.AppPrefs.getInstance().isFirstImport());
        // Asked again: the server answers "already granted" (4), which is kept quiet.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Cleared so the await below can see loadAccount set it again.
        com.dradavan.lynx.util.AppPrefs.getInstance().setFirstImport(false);
        new com.dradavan.lynx.auth.AccountPresenter(list).loadAccount();
        await(() -> com.dradavan.lynx.util.AppPrefs.getInstance().isFirstImport());
        ShadowLooper.idleMainLooper();
        // The same dialog object as before means no new dialog was shown for the repeated request.
        assertTrue(before == org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // The total is unchanged, so the bonus was not added a second time.
        assertEquals(lynx.server.CloudServer.FREE_QUOTA + lynx.server.CloudServer.GIVE_SPACE, users.getStorageTotal());
    }
}
