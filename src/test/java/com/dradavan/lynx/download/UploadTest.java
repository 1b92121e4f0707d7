/*
 * Tests the background uploader end to end: each test signs up a fresh account, writes a picture
 * or video file, imports it into the first album, then pokes DownloadManager2 and waits until the
 * album row records an upload. The helpers form one chain: picture or video makes the source,
 * importFile adds the database row and the hidden copy, fileId re-reads that row, and remote and
 * downloaded fetch the server's listing and bytes for comparison. Network type, the Wi-Fi-only and
 * video-on-mobile preferences, and the server quota decide whether the uploader holds a file back.
 * settle gives a negative assertion time to mean something.
 */
package com.dradavan.lynx.download;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.net.model.FileInfoResponse;
import com.dradavan.lynx.net.model.GalleryFileListResponse;
import com.dradavan.lynx.receiver.PhoneStateReceiver;
import com.dradavan.lynx.request.DownloadRequest;
import com.dradavan.lynx.request.FileInfoRequest;
import com.dradavan.lynx.request.GalleryFileRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.request.UploadRequest;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.DigestUtil;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.util.HideFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The background uploader (DownloadManager2) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Account returned by TestSession.signUpAndUnlock; every database, preference and server call
     * in these tests is keyed by it.
     */
    private String user;

    @Before
    public void signIn() {
        // A new account for every test, so the album, the quota and the storage used start empty;
        // the storage-used assertion in the first test relies on this.
        user = TestSession.signUpAndUnlock("2468");
    }

    /** A JPEG in the device's DCIM folder. */
    public static File picture(int px) throws IOException {
        // nanoTime keeps file names distinct when one test makes several pictures.
        File src = new File(Environment.getExternalStorageDirectory(), "DCIM/p" + System.nanoTime() + ".jpg");
        // Creates DCIM under external storage on first use, so the stream below can open.
        src.getParentFile().mkdirs();
        Bitmap bm = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        // Random noise defeats JPEG compression, so file size grows with px squared: 400 px far
        // exceeds a 1000-byte quota, and 600 px far exceeds the 3 x 4096 = 12288 bytes of the
        // broken upload.
        int[] noise = new int[px * px];
        // Seeding with px makes equal sizes give equal pixels.
        Random r = new Random(px);
        // The OR sets full alpha; nextInt(0xffffff) gives RGB values from 0 to 0xfffffe.
        for (int i = 0; i < noise.length; i++) noise[i] = 0xff000000 | r.nextInt(0xffffff);
        bm.setPixels(noise, 0, px, 0, 0, px, px);
        try (FileOutputStream out = new FileOutputStream(src)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return src;
    }

    /**
     * Writes random bytes under an .mp4 name; the content is not a real video, only its size and
     * the video flag matter.
     */
    static File video(int bytes) throws IOException {
        File src = new File(Environment.getExternalStorageDirectory(), "DCIM/v" + System.nanoTime() + ".mp4");
        src.getParentFile().mkdirs();
        byte[] data = new byte[bytes];
        // A fixed seed of 7, so every call writes the same leading bytes.
        new Random(7).nextBytes(data);
        Files.write(src.toPath(), data);
        return src;
    }

    /**
     * Imports a file into the user's first album as InternalStorageTransfer.copyItem does (database
     * row, then HideFileManager.importItem); returns its row. The caller pokes the uploader.
     */
    public static PhotoFile importFile(String user, File src, boolean video) {
        MediaFile media = new MediaFile();
        media.setPath(src.getAbsolutePath());
        media.setVideo(video);
        // Files always go into the first album the database returns for the user.
        String albumId = ((GalleryEntry) HideFileDatabase.getInstance().getAlbums(user).get(0)).getId();
        String uuid = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        // Destination path derived from user and uuid; importItem receives only its parent
        // directory plus the uuid.
        File dest = HideFileManager.getSubFile(user, uuid);
        // The row is inserted before importItem runs, so the imported file already has a row.
        HideFileDatabase.getInstance().insertHideFile(user, albumId, media, uuid, now);
        assertTrue(HideFileManager.importItem(src.getPath(), video, dest.getParent(), uuid, now, true, albumId, () -> false));
        // Re-reads the row instead of returning media, so the caller sees what the database
        // stored.
        return row(user, uuid);
    }

    static PhotoFile row(String user, String uuid) {
        // Scans the first album and matches on getHash, which holds the uuid given at import.
        for (Object o : HideFileDatabase.getInstance().findHideFilesByAlbum(user,
                ((GalleryEntry) HideFileDatabase.getInstance().getAlbums(user).get(0)).getId())) {
            if (uuid.equals(((PhotoFile) o).getHash())) {
                return (PhotoFile) o;
            }
        }
        // Fails the test when no row carries that uuid.
        throw new AssertionError("no row " + uuid);
    }

    static String fileId(String user, PhotoFile f) {
        // Re-reads the row each time because the uploader updates it on another thread. The
        // preview path stays null until upload ends, then equals the value the server's listing
        // reports, so a non-null result is the upload marker.
        return row(user, f.getHash()).getPreviewPath();
    }

    /** Lets a started upload run, so that "still pending" means the uploader held it back. */
    static void settle() {
        // Two conditions are both needed: the 1.5 s minimum gives a poked uploader time to pick a
        // task, and the null current task shows that the task finished, so a later null fileId
        // means the file was held back.
        long end = System.currentTimeMillis() + 1500;
        TestSession.await(() -> System.currentTimeMillis() > end && DownloadManager2.getInstance().getCurrentTask() == null);
    }

    /** The bytes of the uploaded file as the file server gives them back. */
    static byte[] downloaded(PhotoFile remote) throws IOException {
        // A fresh name per call so downloads never overwrite each other.
        File local = new File(Environment.getExternalStorageDirectory(), "dl" + System.nanoTime());
        TestSession.Reply box = new TestSession.Reply();
        // The file is read only after send returns with the reply.
        TestSession.send(new DownloadRequest(remote, local.getAbsolutePath(), box), box);
        return Files.readAllBytes(local.toPath());
    }

    static PhotoFile remote(PhotoFile f) {
        TestSession.Reply box = new TestSession.Reply();
        // Lists the album on the server by the row's parent id and matches entries by hash, as row
        // does locally.
        for (Object o : ((GalleryFileListResponse) TestSession.send(new GalleryFileRequest(f.getParentId(), box), box)).getFiles()) {
            if (f.getHash().equals(((PhotoFile) o).getHash())) return (PhotoFile) o;
        }
        throw new AssertionError("not on the server");
    }

    @Test
    public void importedFileIsUploadedInTheBackground() throws Exception {
        // Wi-Fi, so neither the Wi-Fi-only setting nor the video rule holds this upload back.
        TestSession.network(ConnectivityManager.TYPE_WIFI);
        File src = picture(80);
        byte[] plain = Files.readAllBytes(src.toPath());
        PhotoFile f = importFile(user, src, false);
        DownloadManager2.getInstance().checkStart(); // as the import does when it ends
        TestSession.await(() -> fileId(user, f) != null);
        PhotoFile remote = remote(f);
        // The id stored locally is the one the server lists.
        assertEquals(fileId(user, f), remote.getPreviewPath());
        assertArrayEquals(plain, downloaded(remote)); // the cloud holds the plain picture
        // Only this file counts toward storage used, because the account is fresh.
        assertEquals(plain.length, UserRepository.getInstance().getStorageUsed());
    }

    @Test
    public void thumbnailAndOriginalOfACloudOnlyFileComeDown() throws Exception {
        TestSession.network(ConnectivityManager.TYPE_WIFI);
        File src = picture(120);
        byte[] plain = Files.readAllBytes(src.toPath());
        PhotoFile f = importFile(user, src, false);
        DownloadManager2.getInstance().checkStart();
        TestSession.await(() -> fileId(user, f) != null);
        // Deletes the local copy so that the file exists only in the cloud.
        HideFileManager.deleteRecursively(new File(row(user, f.getHash()).getFilePath())); // not held on this phone
        // The album's contents are synced as the file list does it (galleryfile).
        final boolean[] synced = new boolean[1];
        // Fetches page 1 of the album from the server; only onPagesRefreshed marks the sync done,
        // the other callbacks are ignored.
        new PageListManager().fetchPages(user, f.getParentId(), 1, new PageListCallback() {
            public void onPagesDelivered(java.util.ArrayList<PhotoFile> list, int photos, int videos) { }
            public void onPagesRefreshed(java.util.ArrayList<PhotoFile> list, int photos, int videos) { synced[0] = true; }
            public void onDone() { }
            public void onCancel() { }
            public void onError(String title, String message) { }
        });
        TestSession.await(() -> synced[0]);
        PhotoFile cloudOnly = row(user, f.getHash());
        // After the sync the row knows an original path but has no cached file, so both the
        // thumbnail and the download below must come from the server.
        assertTrue(cloudOnly.getOriginalPath() != null && !cloudOnly.hasCachedFile());
        // Loads the thumbnail synchronously with a throwaway ImageView.
        android.graphics.Bitmap thumb = new com.dradavan.lynx.util.image.ImageLoadTask(
                new android.widget.ImageView(AppConfig.getAppContext()), cloudOnly).loadBitmap();
        assertTrue(thumb != null && thumb.getWidth() > 0);
        final int[] done = new int[1];
        // Each callback stores its own code, 1 to 5, so the assertion below can tell which one
        // fired; only 1, onComplete, passes.
        DownloadManager.INSTANCE.download(cloudOnly, new DownloadListener() {
            public void onProgress(long downloadBytes, long totalBytes) { }
            public void onComplete() { done[0] = 1; }
            public void onNetworkWait() { done[0] = 2; }
            public void onCancel() { done[0] = 3; }
            public void onError() { done[0] = 4; }
            public void onFailed() { done[0] = 5; }
        });
        TestSession.await(() -> done[0] != 0);
        assertEquals(1, done[0]);
        File out = new File(Environment.getExternalStorageDirectory(), "out" + System.nanoTime());
        // Exports the freshly downloaded file and compares it with the original source bytes.
        assertTrue(HideFileManager.exportToFile(row(user, f.getHash()), out, () -> false));
        assertArrayEquals(plain, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void wifiOnlyAndVideoOnMobileDataHoldUploadsBack() throws Exception {
        // Mobile data: under the default settings this blocks the picture and the video.
        TestSession.network(ConnectivityManager.TYPE_MOBILE);
        PhotoFile pic = importFile(user, picture(40), false);
        PhotoFile vid = importFile(user, video(200 * 1024), true);
        DownloadManager2.getInstance().checkStart();
        settle();
        // After settle, a null id shows the picture was held back, not still in transit.
        assertNull(fileId(user, pic)); // Wi-Fi only is on by default
        AppPrefs.getInstance().setOnlyWifi(user, false); // the setting pokes the uploader
        // The picture goes out on mobile data once Wi-Fi only is off.
        TestSession.await(() -> fileId(user, pic) != null);
        // settle again so the video's null id below means held back.
        settle();
        assertNull(fileId(user, vid)); // videos wait for Wi-Fi unless allowed on mobile data
        AppPrefs.getInstance().setGprsSyncVideo(user, true);
        // Allowing video on mobile data releases the video as well.
        TestSession.await(() -> fileId(user, vid) != null);
    }

    @Test
    public void fullQuotaHoldsUploadsBackUntilSpaceIsAdded() throws Exception {
        TestSession.network(ConnectivityManager.TYPE_WIFI);
        // A 1000-byte quota; the 400 px noisy JPEG is far larger, so the upload must be refused.
        TestSession.server().setQuota(user, 1000);
        PhotoFile f = importFile(user, picture(400), false);
        DownloadManager2.getInstance().checkStart();
        settle();
        assertNull(fileId(user, f));
        // The uploader fetched the server quota before trying, so the local total shows the 1000.
        assertEquals(1000, UserRepository.getInstance().getStorageTotal()); // quota re-read before the upload
        // Raising the quota on the server alone does not restart the upload.
        TestSession.server().setQuota(user, lynx.server.CloudServer.GB);
        DownloadManager2.getInstance().retry(); // within the 30-minute back-off: nothing
        settle();
        assertNull(fileId(user, f));
        // A connectivity broadcast delivered straight to PhoneStateReceiver is what starts the
        // held-back upload again.
        new PhoneStateReceiver().onReceive(AppConfig.getAppContext(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSession.await(() -> fileId(user, f) != null);
    }

    @Test
    public void brokenUploadsResumeWhereTheServerStopped() throws Exception {
        // Runs once for a picture and once for a video, the same account for both.
        for (boolean video : new boolean[]{false, true}) {
            // Mobile data with Wi-Fi only on keeps the background uploader idle, so the broken
            // upload below is the only one made.
            TestSession.network(ConnectivityManager.TYPE_MOBILE); // held back while the broken upload is made
            File src = video ? video(1200 * 1024) : picture(600);
            byte[] plain = Files.readAllBytes(src.toPath());
            PhotoFile f = importFile(user, src, video);
            // Stores the file checksum as the thumb path; FileInfoRequest below uses it with the
            // created time to find what the server holds for this file.
            f.setThumbPath(DigestUtil.fileChecksum(f));
            // An upload that breaks off after 3 chunks (the body ends there).
            RequestDispatcher.execute(new UploadRequest(f, 0, new TestSession.Reply()) {
                @Override
                public InputStream getInputStream() {
                    return new FilterInputStream(super.getInputStream()) {
                        // Bytes passed on so far, counted across reads.
                        int sent;

                        @Override
                        public int read(byte[] b, int off, int len) throws IOException {
                            // Returns end of stream once 12288 bytes have gone, and before that
                            // never reads past the cap. Example: with len 8192, the first read
                            // passes up to 8192 bytes; the next read is limited to 12288 - 8192 =
                            // 4096.
                            int n = sent >= 3 * 4096 ? -1 : super.read(b, off, Math.min(len, 3 * 4096 - sent));
                            // max keeps a -1 end-of-stream result from lowering the count.
                            sent += Math.max(n, 0);
                            return n;
                        }
                    };
                }
            });
            TestSession.Reply box = new TestSession.Reply();
            // getUploadSize is the number of bytes the server kept from the broken upload.
            long stored = ((FileInfoResponse) TestSession.send(new FileInfoRequest(f.getThumbPath(), f.getCreatedTime(), box), box)).getUploadSize();
            // Between zero and full size: the 600 px picture and the 1.2 MB video both exceed
            // 12288 bytes.
            assertTrue("stored " + stored, stored > 0 && stored < plain.length);
            AppPrefs.getInstance().setGprsSyncVideo(user, true);
            // Both settings are lifted, so the uploader may send either kind on mobile data and
            // resumes the stored partial upload.
            AppPrefs.getInstance().setOnlyWifi(user, false);
            TestSession.await(() -> fileId(user, f) != null);
            // A byte-for-byte match shows the upload resumed at the server's offset without losing
            // or repeating data.
            assertArrayEquals(plain, downloaded(remote(f)));
            // Turns Wi-Fi only back on so the next round's broken upload is again the only upload.
            AppPrefs.getInstance().setOnlyWifi(user, true);
        }
    }
}
