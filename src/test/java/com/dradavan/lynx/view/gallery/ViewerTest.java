package com.dradavan.lynx.view.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.auth.ControlsView;
import com.dradavan.lynx.auth.ExportTask;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.user.view.StartActivity;
import com.dradavan.lynx.download.DownloadListener;
import com.dradavan.lynx.download.DownloadManager;
import com.dradavan.lynx.download.DownloadManager2;
import com.dradavan.lynx.gif.GifMovieTest;
import com.dradavan.lynx.request.DownloadRequest;
import com.dradavan.lynx.auth.SignInPresenter;
import com.dradavan.lynx.auth.SignInView;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.HideFileManager;
import com.dradavan.lynx.view.GifView;
import com.dradavan.lynx.view.PhotoPagerFragment;
import com.dradavan.lynx.view.SystemAlbumActivity;
import com.dradavan.lynx.view.SystemAlbumDetailActivity;
import com.dradavan.lynx.view.gallery.video.SystemFileUniversalVideoView;
import com.dradavan.lynx.view.gallery.video.UniversalVideoView;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.view.AlbumMainActivity;
import com.dradavan.lynx.view.BaseLockActivity;
import com.dradavan.lynx.view.FileListActivity;
import com.dradavan.lynx.view.gallery.photo.AnimatorPhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dradavan.lynx.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vault's full-screen viewer (issue 9): pages, photos, GIFs, videos, slideshow, menu. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    static final String PIN = "1357";

    /** The device's MediaStore (image and video rows), which import and the device albums use. */
    public static class Media extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String t : new String[]{"images", "video"}) {
                db.execSQL("create table " + t + " (_id integer primary key, _data text, bucket_id text,"
                        + " bucket_display_name text, _size integer, date_modified integer, date_added integer,"
                        + " datetaken integer, title text, _display_name text, mime_type text, orientation integer,"
                        + " duration integer)");
            }
            return true;
        }

        static String table(Uri uri) {
            return uri.getPath().contains("/video/") ? "video" : "images";
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String sort) {
            return db.query(table(uri), columns, where, args, null, null, sort);
        }

        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        public int delete(Uri uri, String where, String[] args) {
            return db.delete(table(uri), where, args);
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }

        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void inApp() {
        Robolectric.setupContentProvider(Media.class, "media");
        BaseLockActivity.startedCount = 1;
        BaseLockActivity.pinRequired = true;
        BaseLockActivity.returnedFromOutside = false;
    }

    @Test
    public void pagesRotatesZoomsAndAnimatesFromGridCell() throws Exception {
        FileListActivity list = openAlbumFromStart();
        importFiles(list, png("a.png", Color.RED, 40, 20), png("b.png", Color.BLUE, 20, 40));
        GalleryFragment viewer = openViewer(list, 0);
        assertEquals("1/2", title(viewer));
        AnimatorPhotoView photo = currentPhoto(viewer);
        // It has grown from the grid cell to full size.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, photo.getScaleX(), 0.001f);
        assertEquals(1f, photo.getAlpha(), 0.001f);
        await(() -> photo.getDrawable() != null);

        // Double tap zooms in.
        float before = matrixScale(photo);
        tap(photo, 0);
        tap(photo, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(matrixScale(photo) > before * 2);

        // Rotate turns by 90 degrees and keeps it in the vault's database.
        viewer.getView().findViewById(R.id.rotate).performClick();
        PhotoFile first = (PhotoFile) viewer.adapter.getItems().get(0);
        assertEquals(90, first.getRotation());
        assertEquals(90, stored(first, first.getAlbumId()).getRotation());

        viewer.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals("2/2", title(viewer));

        // Back shrinks the photo into its grid cell and closes the viewer.
        AnimatorPhotoView second = currentPhoto(viewer);
        viewer.getView().findViewById(R.id.action_back).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(second.getScaleX() < 0.9f);
        assertFalse(viewer.isAdded());
    }


    @Test
    public void gifPlaysItsFrames() throws Exception {
        FileListActivity list = openAlbumFromStart();
        importFiles(list, file("anim.gif", GifMovieTest.threeColours()));
        GalleryFragment viewer = openViewer(list, 0);
        View page = page(viewer);
        GifView gif = (GifView) page.findViewById(R.id.photo_view);
        await(() -> ReflectionHelpers.getField(gif, "gifMovie") != null);
        // The placeholder goes once the GIF starts; drawing starts the frame loop.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.loading_view).getVisibility());
        gif.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        Set<Integer> seen = new HashSet<>();
        await(() -> {
            Bitmap frame = ReflectionHelpers.getField(gif, "frameBitmap");
            if (frame != null) {
                seen.add(frame.getPixel(0, 0));
            }
            return seen.size() == 3;
        });
        assertTrue(seen.contains(GifMovieTest.RED) && seen.contains(GifMovieTest.GREEN) && seen.contains(GifMovieTest.BLUE));
    }

    @Test
    public void videoIsAssembledFromVaultOrDownloadedThenPlays() throws Exception {
        FileListActivity list = openAlbumFromStart();
        byte[] clip = bytes(300 * 1024, 7);
        byte[] other = bytes(200 * 1024, 11);
        wifi(true);
        importFiles(list, file("clip.mp4", clip), file("other.mp4", other));
        awaitUploaded(list);

        // On the phone: the vault keeps the head of a video encrypted apart; it is put back to play,
        // both for the video opened and for one reached by paging and tapping play.
        GalleryFragment viewer = openViewer(list, 0);
        // The album lists the newest first.
        PhotoFile first = (PhotoFile) viewer.adapter.getItems().get(0);
        assertEquals("other.mp4", first.getName());
        assertPlaying(page(viewer), first, other);
        viewer.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        View second = page(viewer);
        second.findViewById(R.id.play).performClick();
        assertPlaying(second, (PhotoFile) viewer.adapter.getItems().get(1), clip);
        viewer.getView().findViewById(R.id.action_back).performClick();
        ShadowLooper.idleMainLooper();

        // Only in the cloud, on mobile data: the page offers to download over mobile data, the
        // download shows its progress, then the video plays.
        onlyPart(first, new byte[0]);
        wifi(false);
        viewer = openViewer(list, 0);
        View page = page(viewer);
        assertEquals(View.GONE, page.findViewById(R.id.play).getVisibility());
        page.findViewById(R.id.no_wifi_play).performClick();
        assertTrue(dialog(null).contains("Downloading video"));
        UniversalVideoView video = (UniversalVideoView) page.findViewById(R.id.video_view);
        await(() -> shadowOf(video).getCurrentVideoState() == ShadowVideoView.START);
        assertPlaying(page, first, other);
    }

    @Test
    public void downloadResumesFromLocalBytes() throws Exception {
        FileListActivity list = openAlbumFromStart();
        byte[] clip = bytes(150 * 1024, 5);
        wifi(true);
        importFiles(list, file("clip.mp4", clip));
        awaitUploaded(list);
        PhotoFile item = (PhotoFile) HideFileDatabase.getInstance().findHideFilesByAlbum(
                AppConfig.getCurrentUserId(), list.getIntent().getStringExtra(FileListActivity.EXTRA_ALBUM_ID)).get(0);
        File dir = new File(item.getFilePath());
        File partial = HideFileManager.getDownloadFile(dir);
        // A first part is on the phone: only the rest is asked for (range from the local length).
        onlyPart(item, Arrays.copyOf(clip, 40000));
        DownloadRequest request = new DownloadRequest(item, partial.getPath(), null);
        assertTrue(request.getUrl().contains("range=" + URLEncoder.encode("bytes=40000-" + clip.length, "UTF-8")));
        download(item);
        assertTrue(Arrays.equals(clip, vaultContent(dir)));
        assertFalse(partial.exists());

        // A part longer than the file is thrown away and the whole file fetched again.
        onlyPart(item, bytes(clip.length + 10, 9));
        download(item);
        assertTrue(Arrays.equals(clip, vaultContent(dir)));

        // A complete part is taken as it is, without asking the cloud.
        byte[] local = bytes(clip.length, 3);
        onlyPart(item, local);
        download(item);
        assertTrue(Arrays.equals(local, vaultContent(dir)));
    }


    @Test
    public void slideshowAdvancesEveryFourAndAHalfSecondsUntilTouched() throws Exception {
        FileListActivity list = openAlbumFromStart();
        importFiles(list, png("1.png", Color.RED, 8, 8), png("2.png", Color.GREEN, 8, 8),
                png("3.png", Color.BLUE, 8, 8), png("4.png", Color.WHITE, 8, 8));
        GalleryFragment viewer = openViewer(list, 0);
        viewer.getView().findViewById(R.id.playAuto).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertTrue(viewer.viewPager.getKeepScreenOn());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(2, viewer.viewPager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertFalse(viewer.viewPager.getKeepScreenOn());
    }

    @Test
    public void menuShowsDetailsSharesAndSavesToPhone() throws Exception {
        FileListActivity list = openAlbumFromStart();
        File a = png("a.png", Color.RED, 8, 8);
        long size = a.length();
        importFiles(list, a);
        GalleryFragment viewer = openViewer(list, 0);

        menu(viewer, R.id.action_detail);
        String details = dialog(null);
        assertTrue(details, details.contains("Name: a.png") && details.contains("Time: ")
                && details.contains("Size: " + AppUtil.formatFileSize(size)));
        ShadowDialog.getLatestDialog().dismiss();

        // A chat app on the phone that takes shared pictures.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.ShareActivity";
        chat.activityInfo.applicationInfo = new ApplicationInfo();
        chat.activityInfo.applicationInfo.packageName = "com.example.chat";
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), chat);
        viewer.getView().findViewById(R.id.share).performClick();
        Intent[] started = new Intent[1];
        await(() -> {
            Intent i = shadowOf(list).getNextStartedActivity();
            if (i != null && Intent.ACTION_CHOOSER.equals(i.getAction())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.chat", send.getPackage());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(size, shared.length());

        menu(viewer, R.id.action_save_local);
        await(() -> TestSession.shownText(list).contains("1 file(s) saved to DCIM/restore"));
        // A plain copy next to the shared one in DCIM/restore.
        File[] restored = shared.getParentFile().listFiles();
        assertEquals(2, restored.length);
        for (File f : restored) {
            assertTrue(f.getName().startsWith("a") && f.length() == size);
        }
    }

    @Test
    public void menuMovesAndDeleteRemovesUntilEmpty() throws Exception {
        FileListActivity list = openAlbumFromStart();
        importFiles(list, png("a.png", Color.RED, 8, 8), png("b.png", Color.BLUE, 8, 8));
        final boolean[] created = new boolean[1];
        new SignInPresenter(new SignInView() {
            public void showLoading() { }
            public void showContent() { created[0] = true; }
            public void showMessage(String title, String message) { }
            public void onSuccess() { created[0] = true; }
            public void onError() { }
        }).load("Trip");
        await(() -> created[0]);
        String trip = HideFileDatabase.getInstance().getAlbumByName(AppConfig.getCurrentUserId(), "Trip").getId();
        GalleryFragment viewer = openViewer(list, 0);
        PhotoFile moved = (PhotoFile) viewer.adapter.getItems().get(0);

        menu(viewer, R.id.action_move);
        await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView albums = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.move_album_list);
        assertEquals(1, albums.getAdapter().getItemCount());
        clickItem(albums, 0);
        await(() -> TestSession.shownText(list).contains("Moved"));
        assertEquals("1/1", title(viewer));
        assertEquals(trip, stored(moved, trip).getAlbumId());

        viewer.getView().findViewById(R.id.delete).performClick();
        assertTrue(dialog("Delete").contains("Delete files?"));
        await(() -> !viewer.isAdded());
        assertEquals(0, HideFileDatabase.getInstance().findHideFilesByAlbum(AppConfig.getCurrentUserId(),
                list.getIntent().getStringExtra(FileListActivity.EXTRA_ALBUM_ID)).size());
    }


    @Test
    public void devicePagerMarksFilesAndPlaysVideosBeforeImport() throws Exception {
        TestSession.signUpAndUnlock(PIN);
        File photo = png("p.png", Color.RED, 16, 16);
        File clip = file("v.mp4", bytes(4096, 1));
        mediaRow(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo, "image/png");
        mediaRow(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip, "video/mp4");
        SystemAlbumActivity buckets = Robolectric.buildActivity(SystemAlbumActivity.class).setup().get();
        clickItem((RecyclerView) buckets.findViewById(R.id.system_album), 0);
        SystemAlbumDetailActivity album = next(buckets, SystemAlbumDetailActivity.class);
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.system_album_detail);
        await(() -> grid.getAdapter().getItemCount() == 2);
        clickItem(grid, 0);
        PhotoPagerFragment pager = (PhotoPagerFragment) album.getSupportFragmentManager().findFragmentByTag("ViewPagerFragment");
        assertTrue(pager.isAdded());
        View root = pager.getView();
        TextView title = (TextView) root.findViewById(R.id.system_title_text);
        View importButton = root.findViewById(R.id.system_import_btn);
        assertEquals("0 selected", title.getText().toString());
        assertFalse(importButton.isEnabled());
        root.findViewById(R.id.system_mark).performClick();
        assertEquals("1 selected", title.getText().toString());
        assertTrue(importButton.isEnabled());
        root.findViewById(R.id.system_mark).performClick();
        assertEquals("0 selected", title.getText().toString());
        assertFalse(importButton.isEnabled());

        // Page to the video and play it from the device's file.
        GalleryViewPager views = (GalleryViewPager) root.findViewById(R.id.system_view_pager);
        views.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        SystemFileUniversalVideoView video = (SystemFileUniversalVideoView) views.findViewWithTag("video");
        ((View) video.getParent().getParent()).findViewById(R.id.system_video_play).performClick();
        assertEquals(clip.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    // ------------------------------------------------------------------ steps

    static void mediaRow(Uri table, File file, String mime) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        v.put("bucket_id", String.valueOf("Camera".hashCode()));
        v.put("bucket_display_name", "Camera");
        v.put(MediaStore.MediaColumns.SIZE, file.length());
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        v.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, v);
    }

    static void menu(GalleryFragment viewer, int item) {
        viewer.getView().findViewById(R.id.action_menu).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(viewer.menuPopup.isShowing());
        viewer.menuPopup.getContentView().findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        new java.util.Random(seed).nextBytes(b);
        return b;
    }

    static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits until the uploader has put every file of the album into the cloud. */
    static void awaitUploaded(FileListActivity list) {
        String album = list.getIntent().getStringExtra(FileListActivity.EXTRA_ALBUM_ID);
        DownloadManager2.getInstance().checkStart();
        await(() -> uploaded(HideFileDatabase.getInstance().findHideFilesByAlbum(AppConfig.getCurrentUserId(), album)));
        // Uploaded items move to their cloud id's folder: the album shows them there.
        list.onResume2();
        await(() -> uploaded(list.getAlbumItems()));
    }

    static boolean uploaded(List<?> items) {
        for (Object o : items) {
            if (TextUtils.isEmpty(((PhotoFile) o).getFileId())) {
                return false;
            }
        }
        return true;
    }

    /** The text of the dialog opened last; presses its button labelled press, if any. */
    public static String dialog(String press) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        StringBuilder sb = new StringBuilder();
        walk(d.getWindow().getDecorView(), sb, press);
        ShadowLooper.idleMainLooper();
        return sb.toString();
    }

    static void walk(View v, StringBuilder sb, String press) {
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('|');
            if (v instanceof Button && ((TextView) v).getText().toString().equals(press)) {
                v.performClick();
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            walk(((ViewGroup) v).getChildAt(i), sb, press);
        }
    }

    static void assertPlaying(View page, PhotoFile item, byte[] content) throws IOException {
        UniversalVideoView video = (UniversalVideoView) page.findViewById(R.id.video_view);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_layout).getVisibility());
        assertEquals(item.getOriginalFile().getPath(), shadowOf(video).getVideoPath());
        assertTrue(Arrays.equals(content, Files.readAllBytes(item.getOriginalFile().toPath())));
    }

    /** A video as the vault holds it: the encrypted head put back in front of the rest. */
    static byte[] vaultContent(File dir) throws IOException {
        try (InputStream in = HideFileManager.openConcatStream(dir)) {
            return in.readAllBytes();
        }
    }

    /** Leaves only the given part of the item's download on the phone (none when empty). */
    static void onlyPart(PhotoFile item, byte[] part) throws IOException {
        File dir = new File(item.getFilePath());
        HideFileManager.deleteRecursively(item.getOriginalFile());
        HideFileManager.deleteRecursively(HideFileManager.getVideoFrontFile(dir));
        if (part.length > 0) {
            Files.write(HideFileManager.getDownloadFile(dir).toPath(), part);
        }
    }

    /** Fetches the item's original through the viewer's download manager. */
    static void download(PhotoFile item) {
        final boolean[] done = new boolean[1];
        DownloadManager.INSTANCE.download(item, new DownloadListener() {
            public void onProgress(long now, long total) { }
            public void onComplete() { done[0] = true; }
            public void onCancel() { }
            public void onError() { }
            public void onFailed() { }
            public void onNetworkWait() { }
        });
        await(() -> done[0]);
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void clickItem(RecyclerView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void typePin(Activity pad, String pin) {
        for (char digit : pin.toCharArray()) {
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
        ShadowLooper.idleMainLooper();
    }

    /** StartActivity with a signed-up user -> PIN pad -> albums -> the first album. */
    static FileListActivity openAlbumFromStart() {
        TestSession.signUpAndUnlock(PIN);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        PinCodeActivity pad = next(start, PinCodeActivity.class);
        typePin(pad, PIN);
        await(() -> shadowOf(pad).peekNextStartedActivity() != null);
        AlbumMainActivity albums = next(pad, AlbumMainActivity.class);
        clickItem((RecyclerView) albums.findViewById(R.id.albums), 0);
        return next(albums, FileListActivity.class);
    }

    static File png(String name, int color, int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return file(name, out.toByteArray());
    }

    static File file(String name, byte[] bytes) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), bytes).toFile();
    }

    /** Moves the files into the open album with the app's import (as the import button does). */
    static void importFiles(FileListActivity list, File... files) {
        ArrayList<MediaFile> items = new ArrayList<>();
        for (File f : files) {
            MediaFile m = new MediaFile();
            m.setPath(f.getAbsolutePath());
            m.setSize(f.length());
            m.setVideo(f.getName().endsWith(".mp4"));
            items.add(m);
        }
        final boolean[] done = new boolean[1];
        new ExportTask(new ControlsView() {
            public boolean isPlaying() { return false; }
            public void togglePlay() { done[0] = true; }
            public void setRange(int min, int max) { }
            public void setPosition(int position) { done[0] = true; }
            public void setDuration(int duration) { }
            public void hide() { done[0] = true; }
        }).startTransfer(items, list.getIntent().getStringExtra(FileListActivity.EXTRA_ALBUM_ID));
        await(() -> done[0]);
        list.onResume2();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.listView);
        await(() -> grid.getAdapter().getItemCount() == files.length);
    }

    static GalleryFragment openViewer(FileListActivity list, int position) {
        clickItem((RecyclerView) list.findViewById(R.id.listView), position);
        GalleryFragment viewer = (GalleryFragment) list.getSupportFragmentManager().findFragmentByTag("ViewPagerFragment");
        assertTrue(viewer.isAdded());
        return viewer;
    }

    static String title(GalleryFragment viewer) {
        return ((TextView) viewer.getView().findViewById(R.id.title_text)).getText().toString();
    }

    static View page(GalleryFragment viewer) {
        PhotoFile item = (PhotoFile) viewer.adapter.getItems().get(viewer.viewPager.getCurrentItem());
        return viewer.viewPager.findViewById(GalleryAdapter.getItemId(item));
    }

    static AnimatorPhotoView currentPhoto(GalleryFragment viewer) {
        return (AnimatorPhotoView) page(viewer).findViewById(R.id.photo_view);
    }

    static PhotoFile stored(PhotoFile item, String album) {
        for (Object o : HideFileDatabase.getInstance().findHideFilesByAlbum(AppConfig.getCurrentUserId(), album)) {
            if (((PhotoFile) o).getHash().equals(item.getHash())) {
                return (PhotoFile) o;
            }
        }
        throw new AssertionError("not stored");
    }

    static float matrixScale(View v) {
        float[] values = new float[9];
        ((android.widget.ImageView) v).getImageMatrix().getValues(values);
        return values[0] * values[0] + values[3] * values[3];
    }

    static void tap(View v, long offset) {
        long now = SystemClock.uptimeMillis() + offset;
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
