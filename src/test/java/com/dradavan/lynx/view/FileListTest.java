package com.dradavan.lynx.view;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.user.view.StartActivity;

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
import java.io.FileOutputStream;
import java.io.IOException;

import static com.dradavan.lynx.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileListTest {
    static final String PIN = "2468";
    static final java.util.Map<String, byte[]> originals = new java.util.HashMap<>();

    /** The device's MediaStore: image and video rows in SQLite, as the media provider keeps them. */
    public static class MediaProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String t : new String[]{"images", "video"}) {
                db.execSQL("create table " + t + " (_id integer primary key, _data text, bucket_id text,"
                        + " bucket_display_name text, _size integer, date_modified integer, date_added integer,"
                        + " date_taken integer, title text, _display_name text, mime_type text, orientation integer)");
            }
            return true;
        }

        static String table(Uri uri) {
            return uri.getPath().contains("/video/") ? "video" : "images";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query(table(uri), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, selection, args);
        }

        /** The media scanner's call: index the file (here: as an image) and return its row. */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            if (!"scan_file".equals(method)) {
                return null;
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, arg);
            v.put(MediaStore.Images.Media.SIZE, new File(arg).length());
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** A real PNG in the device's bucket, with its MediaStore row. */
    static File photo(String bucket, String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        v.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        v.put(MediaStore.Images.Media.SIZE, file.length());
        v.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file;
    }

    static int galleryRows() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return shown(Robolectric.buildActivity(type, intent).setup().get());
    }

    /**
     * The window manager of a device reports a shown activity's window as visible (layout
     * transitions run only then); the host's stays GONE until told the app is visible.
     */
    static <T extends Activity> T shown(T activity) {
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        for (boolean visible : new boolean[]{false, true}) {
            ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ClassParameter.from(boolean.class, visible));
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    static void clickItem(RecyclerView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** StartActivity with a signed-up user -> PIN pad -> albums -> the first album. */
    static FileListActivity openAlbumFromStart() {
        TestSession.signUpAndUnlock(PIN);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        PinCodeActivity pad = next(start, PinCodeActivity.class);
        for (char digit : PIN.toCharArray()) {
            for (int id : new int[]{R.id.pin_key_0, R.id.pin_key_1, R.id.pin_key_2, R.id.pin_key_3, R.id.pin_key_4,
                    R.id.pin_key_5, R.id.pin_key_6, R.id.pin_key_7, R.id.pin_key_8, R.id.pin_key_9}) {
                Button key = (Button) pad.findViewById(id);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                    break;
                }
            }
        }
        pad.findViewById(R.id.pin_key_ok).performClick();
        await(() -> shadowOf(pad).peekNextStartedActivity() != null);
        AlbumMainActivity albums = next(pad, AlbumMainActivity.class);
        clickItem((RecyclerView) albums.findViewById(R.id.albums), 0);
        FileListActivity list = next(albums, FileListActivity.class);
        ShadowLooper.idleMainLooper();
        return list;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** FAB -> device albums -> one bucket -> select all -> import; back in the album. */
    static void importFromGallery(FileListActivity list) {
        list.findViewById(R.id.fab).performClick();
        SystemAlbumActivity buckets = next(list, SystemAlbumActivity.class);
        clickItem((RecyclerView) buckets.findViewById(R.id.system_album), 0);
        Intent detailIntent = shadowOf(buckets).peekNextStartedActivity();
        SystemAlbumDetailActivity detail = next(buckets, SystemAlbumDetailActivity.class);
        await(() -> ((RecyclerView) detail.findViewById(R.id.system_album_detail)).getAdapter().getItemCount() > 0);
        detail.findViewById(R.id.select_file).performClick();
        detail.findViewById(R.id.import_btn).performClick();
        assertTrue(detail.isFinishing());
        shadowOf(buckets).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        assertTrue(buckets.isFinishing());
        shadowOf(list).receiveResult(new Intent(list, SystemAlbumActivity.class), Activity.RESULT_CANCELED, null);
    }

    /** A signed-up user's first album, opened from the album list. */
    static FileListActivity openAlbum() {
        TestSession.signUpAndUnlock(PIN);
        AlbumMainActivity albums = shown(Robolectric.buildActivity(AlbumMainActivity.class).setup().get());
        clickItem((RecyclerView) albums.findViewById(R.id.albums), 0);
        return next(albums, FileListActivity.class);
    }

    static FileListActivity albumWithPhotos(String... names) throws IOException {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = photo("Camera", names[i]);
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
        await(() -> grid.findViewHolderForAdapterPosition(count - 1) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        for (int i = 1; i < count; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals(count, list.adapter.getSelectedCount());
        list.actionCallback.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(menuId));
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start an intent with this action; earlier ones are skipped. */
    static Intent startedAction(Activity activity, String action) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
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
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        File a = photo("Camera", "a.png");
        File b = photo("Camera", "b.png");
        FileListActivity list = openAlbumFromStart();
        assertEquals("Default", text(list, R.id.album_name));
        importFromGallery(list);
        await(() -> !a.exists() && !b.exists() && !list.isImporting && list.adapter.getItemCount() == 2);
        assertEquals(0, galleryRows());
        assertEquals(list.getString(R.string.fl_detail_title, 2, 0), text(list, R.id.album_detail));
        // The uploader sends both to the cloud; reopened, the album lists them as uploaded.
        await(() -> list.adapter.getItems().stream().allMatch(f -> f.getPreviewPath() != null));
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
        FromShareActivity out = Robolectric.buildActivity(FromShareActivity.class, send).setup().get();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText().contains(RuntimeEnvironment.getApplication().getString(R.string.from_share_no_login_dialog_title)));
        assertTrue(shared.exists());

        TestSession.signUpAndUnlock(PIN);
        FromShareActivity in = shown(Robolectric.buildActivity(FromShareActivity.class, send).setup().get());
        await(() -> !shared.exists() && dialogText().contains(in.getString(R.string.from_share_success)));
        String user = com.dradavan.lynx.util.AppConfig.getCurrentUserId();
        String album = RuntimeEnvironment.getApplication().getString(R.string.from_share_album_name);
        assertTrue(com.dradavan.lynx.util.HideFileDatabase.getInstance().hasAlbumName(user, album));
        assertEquals(0, galleryRows());
    }

    static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void deletesSelectedFiles() throws Exception {
        FileListActivity list = albumWithPhotos("d1.png", "d2.png");
        selectAndRun(list, R.id.menu_delete, 1);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), list.getString(R.string.lynx_delete_confirm_delete_btn));
        await(() -> list.adapter.getItemCount() == 1);
        assertTrue(text(list, R.id.album_detail).startsWith("1 "));
    }

    static boolean clickText(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.isClickable()) {
            v.performClick();
            ShadowLooper.idleMainLooper();
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void savesSelectedFilesToPhone() throws Exception {
        FileListActivity list = albumWithPhotos("s1.png");
        selectAndRun(list, R.id.menu_save, 1);
        File restore = new File(Environment.getExternalStorageDirectory(), "DCIM/restore");
        File saved = new File(restore, "s1.png");
        await(() -> saved.exists() && !list.isSaving);
        assertTrue(java.util.Arrays.equals(originals.get("s1.png"), bytes(saved)));
        // The media scanner indexes the copy: it is back in the gallery.
        await(() -> galleryRows() == 1);
    }

    @Test
    public void sharesSelectedFilesOut() throws Exception {
        installShareApp();
        FileListActivity list = albumWithPhotos("h1.png", "h2.png");
        selectAndRun(list, R.id.menu_share, 2);
        Intent chooser = startedAction(list, Intent.ACTION_CHOOSER);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        java.util.ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            byte[] plain = bytes(new File(uri.getPath()));
            assertTrue(java.util.Arrays.equals(originals.get(new File(uri.getPath()).getName()), plain));
        }
    }

    @Test
    public void movesSelectedFilesToAnotherAlbum() throws Exception {
        FileListActivity list = albumWithPhotos("m1.png", "m2.png");
        File shared = photo("Download", "m3.png");
        FromShareActivity share = shown(Robolectric.buildActivity(FromShareActivity.class,
                new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared))).setup().get());
        await(() -> dialogText().contains(share.getString(R.string.from_share_success)));
        selectAndRun(list, R.id.menu_move, 1);
        String target = list.getString(R.string.from_share_album_name);
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.design.widget.BottomSheetDialog
                && dialogText().contains(target));
        RecyclerView albums = (RecyclerView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.move_album_list);
        for (int i = 0; i < albums.getChildCount(); i++) {
            StringBuilder label = new StringBuilder();
            collect(albums.getChildAt(i), label);
            if (label.toString().contains(target)) {
                albums.getChildAt(i).performClick();
            }
        }
        await(() -> list.adapter.getItemCount() == 1);
    }

    @Test
    public void firstImportGrantsBonusSpaceOnce() throws Exception {
        FileListActivity list = albumWithPhotos("g1.png");
        com.dradavan.lynx.user.data.UserRepository users = com.dradavan.lynx.user.data.UserRepository.getInstance();
        await(() -> users.getStorageTotal() == lynx.server.CloudServer.FREE_QUOTA + lynx.server.CloudServer.GIVE_SPACE);
        assertTrue(com.dradavan.lynx.util.AppPrefs.getInstance().isFirstImport());
        // Asked again: the server answers "already granted" (4), which is kept quiet.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.dradavan.lynx.util.AppPrefs.getInstance().setFirstImport(false);
        new com.dradavan.lynx.auth.AccountPresenter(list).loadAccount();
        await(() -> com.dradavan.lynx.util.AppPrefs.getInstance().isFirstImport());
        ShadowLooper.idleMainLooper();
        assertTrue(before == org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertEquals(lynx.server.CloudServer.FREE_QUOTA + lynx.server.CloudServer.GIVE_SPACE, users.getStorageTotal());
    }
}
