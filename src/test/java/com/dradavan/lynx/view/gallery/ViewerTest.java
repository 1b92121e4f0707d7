/*
 * Robolectric tests of the vault's full-screen viewer, GalleryFragment, opened from an album grid,
 * and of the device pager used before import. Each test installs HostMedia, starts from freshLock
 * and signs up with PIN, then opens the first album through openAlbumFromStart. importFiles fills
 * the album and openViewer taps a cell. Network type is set with wifi before imports, since
 * uploads wait for Wi-Fi, and awaitUploaded waits until every item has a cloud file id and the
 * album has reloaded. onlyPart and download rearrange an item's local bytes, so the download
 * manager's resume and rebuild paths can be checked against vaultContent.
 */
package com.dradavan.lynx.view.gallery;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.HostMedia;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.download.DownloadListener;
import com.dradavan.lynx.download.DownloadManager;
import com.dradavan.lynx.download.DownloadManager2;
import com.dradavan.lynx.net.model.GalleryFileListResponse;
import com.dradavan.lynx.request.GalleryFileRequest;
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
import com.dradavan.lynx.view.FileListActivity;
import com.dradavan.lynx.view.PhotoGridAdapter;
import com.dradavan.lynx.view.gallery.photo.AnimatorPhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dradavan.lynx.TestSession.await;
import static com.dradavan.lynx.TestSession.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vault's full-screen viewer: pages, photos, GIFs, videos, slideshow, menu. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * The one PIN that every test signs up and unlocks with.
     */
    static final String PIN = "1357";

    @Before
    public void inApp() {
        // HostMedia.install runs before freshLock for every test.
        HostMedia.install();
        TestSession.freshLock();
    }

    @Test
    public void pagesRotatesZoomsAndAnimatesFromGridCell() throws Exception {
        FileListActivity list = openAlbumFromStart();
        // Two PNGs whose sizes are swapped, 40×20 and 20×40, one per page.
        importFiles(list, HostMedia.png("DCIM/Camera/a.png", Color.RED, 40, 20),
                HostMedia.png("DCIM/Camera/b.png", Color.BLUE, 20, 40));
        GalleryFragment viewer = openViewer(list, 0);
        // The title counts pages as position/total, starting at 1.
        assertEquals("1/2", title(viewer));
        AnimatorPhotoView photo = currentPhoto(viewer);
        // It has grown from the grid cell to full size.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One idle second lets the open animation finish: scale and alpha both reach 1.
        assertEquals(1f, photo.getScaleX(), 0.001f);
        assertEquals(1f, photo.getAlpha(), 0.001f);
        await(() -> photo.getDrawable() != null);

        // Double tap zooms in.
        float before = matrixScale(photo);
        // matrixScale returns the squared scale, so "more than twice" below means the image grew
        // more than √2 (about 1.41) times. Two taps 100 ms apart at the view's centre make the
        // double tap.
        tap(photo, 0);
        tap(photo, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(matrixScale(photo) > before * 2);

        // Rotate turns by 90 degrees and keeps it in the vault's database.
        viewer.getView().findViewById(R.id.rotate).performClick();
        PhotoFile first = (PhotoFile) viewer.adapter.getItems().get(0);
        // The rotation lands both on the in-memory item and on the stored row, which is found by
        // hash.
        assertEquals(90, first.getRotation());
        assertEquals(90, stored(first, first.getAlbumId()).getRotation());

        // setCurrentItem without smooth scrolling, followed by idling, moves to the second page at
        // once.
        viewer.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals("2/2", title(viewer));

        // Back shrinks the photo into its grid cell and closes the viewer.
        AnimatorPhotoView second = currentPhoto(viewer);
        // Back plays the shrink toward the grid cell. After one second the scale is below 0.9 and
        // the fragment has been removed.
        viewer.getView().findViewById(R.id.action_back).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(second.getScaleX() < 0.9f);
        assertFalse(viewer.isAdded());
    }


    @Test
    public void gifPlaysItsFrames() throws Exception {
        FileListActivity list = openAlbumFromStart();
        // GifMovieTest.threeColours is a GIF whose frames are RED, GREEN and BLUE.
        importFiles(list, HostMedia.file("DCIM/Camera/anim.gif", GifMovieTest.threeColours()));
        GalleryFragment viewer = openViewer(list, 0);
        View page = page(viewer);
        GifView gif = (GifView) page.findViewById(R.id.photo_view);
        // gifMovie is a private field read by reflection; the loop waits until it is set.
        await(() -> ReflectionHelpers.getField(gif, "gifMovie") != null);
        // The placeholder goes once the GIF starts; drawing starts the frame loop.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.loading_view).getVisibility());
        // Drawing once on a throwaway 100×100 canvas starts the frame loop. The wait then samples
        // frameBitmap's top-left pixel until three distinct colours have been seen.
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
        // Seeded random contents of 300 × 1024 and 200 × 1024 bytes, so the bytes being played can
        // be compared exactly.
        byte[] clip = bytes(300 * 1024, 7);
        byte[] other = bytes(200 * 1024, 11);
        // Wi-Fi is on so the uploader sends both files.
        wifi(true);
        importFiles(list, HostMedia.file("DCIM/Camera/clip.mp4", clip), HostMedia.file("DCIM/Camera/other.mp4", other));
        awaitUploaded(list);

        // On the phone: the vault keeps the head of a video encrypted apart; it is put back to play,
        // both for the video opened and for one reached by paging and tapping play.
        GalleryFragment viewer = openViewer(list, 0);
        // The album lists the newest first.
        PhotoFile first = (PhotoFile) viewer.adapter.getItems().get(0);
        assertEquals("other.mp4", first.getName());
        // assertPlaying checks that the video view started, that its path is the item's original
        // file, and that this file's bytes equal the imported content, meaning the head was put
        // back.
        assertPlaying(page(viewer), first, other);
        viewer.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        View second = page(viewer);
        // The page reached by paging does not start by itself; play has to be clicked.
        second.findViewById(R.id.play).performClick();
        assertPlaying(second, (PhotoFile) viewer.adapter.getItems().get(1), clip);
        viewer.getView().findViewById(R.id.action_back).performClick();
        ShadowLooper.idleMainLooper();

        // Only in the cloud, on mobile data: the page offers to download over mobile data, the
        // download shows its progress, then the video plays.
        onlyPart(first, new byte[0]);
        // An empty part removes the original and the video front and writes nothing, so the item
        // exists only in the cloud. On mobile data the play button hides and no_wifi_play offers
        // the download.
        wifi(false);
        viewer = openViewer(list, 0);
        View page = page(viewer);
        assertEquals(View.GONE, page.findViewById(R.id.play).getVisibility());
        page.findViewById(R.id.no_wifi_play).performClick();
        assertTrue(TestSession.dialogText().contains("Downloading video"));
        UniversalVideoView video = (UniversalVideoView) page.findViewById(R.id.video_view);
        // The download ends later. Waiting for START, then assertPlaying, confirms the original
        // was rebuilt with the imported bytes.
        await(() -> shadowOf(video).getCurrentVideoState() == ShadowVideoView.START);
        assertPlaying(page, first, other);
    }

    @Test
    public void downloadResumesFromLocalBytes() throws Exception {
        FileListActivity list = openAlbumFromStart();
        byte[] clip = bytes(150 * 1024, 5);
        wifi(true);
        importFiles(list, HostMedia.file("DCIM/Camera/clip.mp4", clip));
        awaitUploaded(list);
        PhotoFile item = (PhotoFile) HideFileDatabase.getInstance().findHideFilesByAlbum(
                AppConfig.getCurrentUserId(), list.getIntent().getStringExtra(FileListActivity.EXTRA_ALBUM_ID)).get(0);
        File dir = new File(item.getFilePath());
        // The partial download file inside the item's folder; its length decides the range asked
        // for.
        File partial = HideFileManager.getDownloadFile(dir);
        // A first part is on the phone: only the rest is asked for (range from the local length).
        onlyPart(item, Arrays.copyOf(clip, 40000));
        // With 40000 bytes kept, the request asks for "bytes=40000-153600", since the clip is 150
        // × 1024 = 153600 bytes.
        DownloadRequest request = new DownloadRequest(item, partial.getPath(), null);
        assertTrue(request.getUrl().contains("range=" + URLEncoder.encode("bytes=40000-" + clip.length, "UTF-8")));
        download(item);
        // After the download the vault holds the whole clip, and the partial file has been
        // removed.
        assertTrue(Arrays.equals(clip, vaultContent(dir)));
        assertFalse(partial.exists());

        // A part longer than the file is thrown away and the whole file fetched again.
        onlyPart(item, bytes(clip.length + 10, 9));
        // The part is 153610 bytes, longer than the file, so it is dropped and all bytes are
        // fetched again.
        download(item);
        assertTrue(Arrays.equals(clip, vaultContent(dir)));

        // A complete part is taken as it is, without asking the cloud.
        byte[] local = bytes(clip.length, 3);
        // A part of exactly the file's length is used as is. The vault then holds these local
        // bytes rather than the clip, which shows the cloud was not asked.
        onlyPart(item, local);
        download(item);
        assertTrue(Arrays.equals(local, vaultContent(dir)));
    }


    @Test
    public void slideshowAdvancesEveryFourAndAHalfSecondsUntilTouched() throws Exception {
        FileListActivity list = openAlbumFromStart();
        importFiles(list, HostMedia.png("DCIM/Camera/1.png", Color.RED, 8, 8), HostMedia.png("DCIM/Camera/2.png", Color.GREEN, 8, 8),
                HostMedia.png("DCIM/Camera/3.png", Color.BLUE, 8, 8), HostMedia.png("DCIM/Camera/4.png", Color.WHITE, 8, 8));
        GalleryFragment viewer = openViewer(list, 0);
        // Starting the slideshow moves to the next page at once and keeps the screen on.
        viewer.getView().findViewById(R.id.playAuto).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertTrue(viewer.viewPager.getKeepScreenOn());
        // After 3000 ms the page has not moved. After 2000 ms more, 5000 in all and past 4500, it
        // is on page 2.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(2, viewer.viewPager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        // A down touch on the activity stops the slideshow: ten more seconds leave it on page 2,
        // and screen-on is released.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertFalse(viewer.viewPager.getKeepScreenOn());
    }

    @Test
    public void menuShowsDetailsSharesAndSavesToPhone() throws Exception {
        FileListActivity list = openAlbumFromStart();
        File a = HostMedia.png("DCIM/Camera/a.png", Color.RED, 8, 8);
        // The size is read before import, because importFiles moves the file into the vault.
        long size = a.length();
        importFiles(list, a);
        GalleryFragment viewer = openViewer(list, 0);

        menu(viewer, R.id.action_detail);
        // The details dialog shows the name, a time and the size as formatted by
        // AppUtil.formatFileSize.
        String details = TestSession.dialogText();
        assertTrue(details, details.contains("Name: a.png") && details.contains("Time: ")
                && details.contains("Size: " + AppUtil.formatFileSize(size)));
        ShadowDialog.getLatestDialog().dismiss();

        // The chat target's file must have the original size; its parent folder is checked again
        // after saving.
        File shared = share(list, viewer);
        assertEquals(size, shared.length());

        // Saving to the phone reports one saved file. The folder then holds the shared copy and
        // the saved copy, both named from "a" and of the original size.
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
    public void sharesAPhotoKeptOnlyInTheCloud() throws Exception {
        FileListActivity list = openAlbumFromStart();
        File a = HostMedia.png("DCIM/Camera/a.png", Color.RED, 8, 8);
        byte[] plain = Files.readAllBytes(a.toPath());
        wifi(true);
        importFiles(list, a);
        awaitUploaded(list);
        // Settings -> Clear cache drops the uploaded original from the phone.
        HideFileManager.clearDirs(AppConfig.getCurrentUserId());
        // clearDirs drops the local original, so sharing must fetch it from the cloud; the shared
        // bytes must equal the PNG as first read.
        GalleryFragment viewer = openViewer(list, 0);
        assertFalse(((PhotoFile) viewer.adapter.getItems().get(0)).getOriginalFile().exists());
        assertTrue(Arrays.equals(plain, Files.readAllBytes(share(list, viewer).toPath())));
    }

    @Test
    public void deleteAfterAnUploadWhileTheAlbumWasOpenReachesTheCloud() throws Exception {
        FileListActivity list = openAlbumFromStart();
        wifi(false); // Wi-Fi only holds the upload back
        importFiles(list, HostMedia.png("DCIM/Camera/a.png", Color.RED, 8, 8));
        wifi(true);
        // checkStart starts the held-back upload now that Wi-Fi is on.
        DownloadManager2.getInstance().checkStart();
        // The uploader ends while the album stays open: its grid shows the photo as uploaded.
        await(() -> gridUploaded(list));
        GalleryFragment viewer = openViewer(list, 0);
        viewer.getView().findViewById(R.id.delete).performClick();
        TestSession.clickDialogButton("Delete");
        await(() -> !viewer.isAdded());
        // The Reply box receives the server's answer. TestSession.send sends GalleryFileRequest
        // for the album, and the returned list must hold no files.
        TestSession.Reply box = new TestSession.Reply();
        GalleryFileListResponse cloud = (GalleryFileListResponse) TestSession.send(new GalleryFileRequest(
                list.getIntent().getStringExtra(FileListActivity.EXTRA_ALBUM_ID), box), box);
        assertEquals(0, cloud.getFiles().size());
    }

    @Test
    public void menuMovesAndDeleteRemovesUntilEmpty() throws Exception {
        FileListActivity list = openAlbumFromStart();
        importFiles(list, HostMedia.png("DCIM/Camera/a.png", Color.RED, 8, 8),
                HostMedia.png("DCIM/Camera/b.png", Color.BLUE, 8, 8));
        // A one-element array lets the anonymous view set the flag from inside its callbacks.
        final boolean[] created = new boolean[1];
        new SignInPresenter(new SignInView() {
            public void showLoading() { }
            public void showContent() { created[0] = true; }
            public void showMessage(String title, String message) { }
            public void onSuccess() { created[0] = true; }
            public void onError() { }
        }).load("Trip");
        // SignInPresenter.load with "Trip" creates an album of that name; either showContent or
        // onSuccess marks it done.
        await(() -> created[0]);
        String trip = HideFileDatabase.getInstance().getAlbumByName(AppConfig.getCurrentUserId(), "Trip").getId();
        GalleryFragment viewer = openViewer(list, 0);
        PhotoFile moved = (PhotoFile) viewer.adapter.getItems().get(0);

        menu(viewer, R.id.action_move);
        // The move sheet is a BottomSheetDialog, so the wait lasts until it is the latest dialog
        // and showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView albums = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.move_album_list);
        // Only one target is listed, and the check at 818 shows it is Trip.
        assertEquals(1, albums.getAdapter().getItemCount());
        clickItem(albums, 0);
        await(() -> TestSession.shownText(list).contains("Moved"));
        // After the move only one page remains, so the title reads 1/1.
        assertEquals("1/1", title(viewer));
        assertEquals(trip, stored(moved, trip).getAlbumId());

        // Deleting the last page closes the viewer and leaves no file rows for the album.
        viewer.getView().findViewById(R.id.delete).performClick();
        assertTrue(TestSession.dialogText().contains("Delete files?"));
        TestSession.clickDialogButton("Delete");
        await(() -> !viewer.isAdded());
        assertEquals(0, HideFileDatabase.getInstance().findHideFilesByAlbum(AppConfig.getCurrentUserId(),
                list.getIntent().getStringExtra(FileListActivity.EXTRA_ALBUM_ID)).size());
    }


    @Test
    public void devicePagerMarksFilesAndPlaysVideosBeforeImport() throws Exception {
        TestSession.signUpAndUnlock(PIN);
        File photo = HostMedia.png("DCIM/Camera/p.png", Color.RED, 16, 16);
        File clip = HostMedia.file("DCIM/Camera/v.mp4", bytes(4096, 1));
        HostMedia.add(photo);
        HostMedia.add(clip);
        // The device's media buckets; the first holds both added files.
        SystemAlbumActivity buckets = Robolectric.buildActivity(SystemAlbumActivity.class).setup().get();
        clickItem((RecyclerView) buckets.findViewById(R.id.system_album), 0);
        SystemAlbumDetailActivity album = TestSession.open(buckets, SystemAlbumDetailActivity.class);
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.system_album_detail);
        await(() -> grid.getAdapter().getItemCount() == 2);
        clickItem(grid, 0);
        PhotoPagerFragment pager = (PhotoPagerFragment) album.getSupportFragmentManager().findFragmentByTag("ViewPagerFragment");
        assertTrue(pager.isAdded());
        View root = pager.getView();
        TextView title = (TextView) root.findViewById(R.id.system_title_text);
        View importButton = root.findViewById(R.id.system_import_btn);
        // Marking toggles the selection: the title's count goes 0, 1, 0, and import is enabled
        // only while something is selected.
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
        // The second page holds the video.
        views.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // The video view is found by its tag. Its play button lives on the view two levels up.
        SystemFileUniversalVideoView video = (SystemFileUniversalVideoView) views.findViewWithTag("video");
        ((View) video.getParent().getParent()).findViewById(R.id.system_video_play).performClick();
        // The video plays straight from the device's file path, before any import.
        assertEquals(clip.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    // ------------------------------------------------------------------ steps

    static void menu(GalleryFragment viewer, int item) {
        // Opens the viewer's popup menu, checks that it shows and clicks the given item, idling
        // after each click so the popup and then the action run.
        viewer.getView().findViewById(R.id.action_menu).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(viewer.menuPopup.isShowing());
        viewer.menuPopup.getContentView().findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps share with a chat app on the phone that takes pictures; returns the file it is handed. */
    static File share(FileListActivity list, GalleryFragment viewer) {
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.ShareActivity";
        chat.activityInfo.applicationInfo = new ApplicationInfo();
        chat.activityInfo.applicationInfo.packageName = "com.example.chat";
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), chat);
        viewer.getView().findViewById(R.id.share).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity hands out each started intent once, and intents that are not
        // choosers are skipped. The wait also ends when viewer.alertDialog appears, so a failed
        // share fails the assertion below.
        await(() -> {
            Intent i = shadowOf(list).getNextStartedActivity();
            if (i != null && Intent.ACTION_CHOOSER.equals(i.getAction())) {
                started[0] = i;
            }
            return started[0] != null || viewer.alertDialog != null;
        });
        assertNotNull("the share failed", started[0]);
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.chat", send.getPackage());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The returned file is the path of the stream Uri handed to the chat app.
        return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    static byte[] bytes(int n, int seed) {
        // A seeded Random always gives the same bytes for the same seed, while different seeds
        // give different contents.
        byte[] b = new byte[n];
        new java.util.Random(seed).nextBytes(b);
        return b;
    }

    static void wifi(boolean on) {
        // Switches the network type TestSession reports between Wi-Fi and mobile.
        TestSession.network(on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE);
    }

    /** Waits until the uploader has put every file of the album into the cloud. */
    static void awaitUploaded(FileListActivity list) {
        // Starts the uploader, then waits in two stages: the open grid first, then a reloaded
        // album list.
        DownloadManager2.getInstance().checkStart();
        // The open grid takes each item as its upload ends; a reload then moves the uploaded
        // items to their cloud id's folder, and the album shows them there.
        await(() -> gridUploaded(list));
        // The old list is kept so the wait can tell the reloaded list by identity, not only by
        // content.
        List<?> before = list.getAlbumItems();
        list.onResume2();
        await(() -> list.getAlbumItems() != before && uploaded(list.getAlbumItems()));
    }

    static boolean gridUploaded(FileListActivity list) {
        return uploaded(((PhotoGridAdapter) ((RecyclerView) list.findViewById(R.id.listView)).getAdapter()).getItems());
    }

    /**
     * An item counts as uploaded once its file id is not empty; an empty list counts as fully
     * uploaded.
     */
    static boolean uploaded(List<?> items) {
        for (Object o : items) {
            if (TextUtils.isEmpty(((PhotoFile) o).getFileId())) {
                return false;
            }
        }
        return true;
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
        // Deletes the original and the separately kept video front, then writes the part as the
        // download file, so only the cloud copy and that part remain.
        File dir = new File(item.getFilePath());
        HideFileManager.deleteRecursively(item.getOriginalFile());
        HideFileManager.deleteRecursively(HideFileManager.getVideoFrontFile(dir));
        if (part.length > 0) {
            Files.write(HideFileManager.getDownloadFile(dir).toPath(), part);
        }
    }

    /** Fetches the item's original through the viewer's download manager. */
    static void download(PhotoFile item) {
        // Only onComplete sets the flag that ends the wait; the other callbacks leave it false.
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

    /** StartActivity with a signed-up user -> PIN pad -> albums -> the first album. */
    static FileListActivity openAlbumFromStart() {
        TestSession.signUpAndUnlock(PIN);
        AlbumMainActivity albums = TestSession.startToAlbums(PIN);
        // Opens the first album in the albums grid.
        clickItem((RecyclerView) albums.findViewById(R.id.albums), 0);
        return TestSession.open(albums, FileListActivity.class);
    }

    /** Moves the files into the open album with the app's import; they show in the grid. */
    static void importFiles(FileListActivity list, File... files) {
        // onResume2 reloads the grid after the import. The wait needs the grid count to equal
        // files.length, so it holds only for an album that was empty before.
        TestSession.importIntoVault(list.getIntent().getStringExtra(FileListActivity.EXTRA_ALBUM_ID), files);
        list.onResume2();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.listView);
        await(() -> grid.getAdapter().getItemCount() == files.length);
    }

    static GalleryFragment openViewer(FileListActivity list, int position) {
        clickItem((RecyclerView) list.findViewById(R.id.listView), position);
        // The viewer is added under the tag "ViewPagerFragment".
        GalleryFragment viewer = (GalleryFragment) list.getSupportFragmentManager().findFragmentByTag("ViewPagerFragment");
        assertTrue(viewer.isAdded());
        return viewer;
    }

    static String title(GalleryFragment viewer) {
        return ((TextView) viewer.getView().findViewById(R.id.title_text)).getText().toString();
    }

    static View page(GalleryFragment viewer) {
        // Each page's root has the id GalleryAdapter.getItemId gives its item, so the current page
        // is found from the item at the pager's position.
        PhotoFile item = (PhotoFile) viewer.adapter.getItems().get(viewer.viewPager.getCurrentItem());
        return viewer.viewPager.findViewById(GalleryAdapter.getItemId(item));
    }

    static AnimatorPhotoView currentPhoto(GalleryFragment viewer) {
        return (AnimatorPhotoView) page(viewer).findViewById(R.id.photo_view);
    }

    static PhotoFile stored(PhotoFile item, String album) {
        for (Object o : HideFileDatabase.getInstance().findHideFilesByAlbum(AppConfig.getCurrentUserId(), album)) {
            // Rows are matched by hash, so the row is still found after a rotation or a move. An
            // AssertionError is thrown when no row in that album matches.
            if (((PhotoFile) o).getHash().equals(item.getHash())) {
                return (PhotoFile) o;
            }
        }
        throw new AssertionError("not stored");
    }

    static float matrixScale(View v) {
        float[] values = new float[9];
        ((android.widget.ImageView) v).getImageMatrix().getValues(values);
        // For scale s and rotation θ the matrix holds s·cosθ at index 0 and s·sinθ at index 3, so
        // the sum of their squares is s² whatever the rotation; a scale of 2 gives 4.
        return values[0] * values[0] + values[3] * values[3];
    }

    static void tap(View v, long offset) {
        // The offset shifts the event time, so calls 100 ms apart read as one double tap. Each up
        // follows its down by 20 ms at the view's centre.
        long now = SystemClock.uptimeMillis() + offset;
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
