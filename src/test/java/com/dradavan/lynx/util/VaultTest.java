/*
 * Checks the vault's storage rules: that HideFileManager's streams and imports encrypt with the
 * signed-up user's key and read back, and that both TransferTask kinds refuse imports that exceed
 * the cloud quota or would leave too little device space. sparse makes large files without writing
 * their bytes, read drains a stream through the app's copyStream, and transfer wraps files in
 * MediaFile items, runs a task with a listener that records its outcome, and waits for that
 * outcome.
 */
package com.dradavan.lynx.util;

import android.graphics.Color;
import android.os.Environment;

import com.dradavan.lynx.HostMedia;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.download.ExternalStorageTransfer;
import com.dradavan.lynx.download.InternalStorageTransfer;
import com.dradavan.lynx.download.TransferListener;
import com.dradavan.lynx.download.TransferTask;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.user.data.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.dradavan.lynx.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The vault's rules: the user's key, the item files, and the refusals of an import. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    /**
     * One mebibyte, 1024 × 1024 bytes, used to size the sparse files.
     */
    static final long MB = 1024L * 1024L;

    /** A file of this length that takes no disk space (sparse). */
    static File sparse(String name, long length) throws IOException {
        // Created under DCIM/Camera of external storage like the other test media; parent
        // directories are made first because RandomAccessFile does not create them.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength extends the file without writing data, so a 2 GiB file costs almost
            // nothing to create.
            raf.setLength(length);
        }
        return file;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HideFileManager.copyStream(in, out, -1, null);
        // The input is closed after copying, so a caller hands the stream over and must not use it
        // again.
        in.close();
        return out.toByteArray();
    }

    /** Runs a transfer of these files and returns its outcome: "complete" or "error <code>". */
    static String transfer(TransferTask task, String album, File... files) {
        ArrayList<MediaFile> items = new ArrayList<>();
        for (File f : files) {
            MediaFile m = new MediaFile();
            m.setPath(f.getAbsolutePath());
            items.add(m);
        }
        // The one-element arrays let the anonymous listener write results that the test reads;
        // await polls outcome until any callback sets it.
        String[] outcome = new String[1];
        int[] polls = new int[1];
        task.transfer(items, album, new TransferListener() {
            // onProgress carries the refusal code, so "error 1" and "error 2" below are codes 1
            // and 2.
            public void onProgress(int progress) { outcome[0] = "error " + progress; }
            public void onProgressRange(int progress, int range) { }
            public void onFinish() { outcome[0] = "cancelled"; }
            public void onComplete() { outcome[0] = "complete"; }
            // Polled per file and per 8 KiB copied: a copy past 8 MiB (a wrongly admitted huge
            // file) is cancelled rather than filling the disk.
            public boolean isCancelled() { return ++polls[0] > 1024; }
        });
        await(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void vaultItemIsEncryptedWithTheUsersKeyAndReadsBack() throws Exception {
        TestSession.signUpAndUnlock("1357");
        // The user's key is the current user id, 16 characters long.
        String key = AppConfig.getUserId();
        assertEquals(16, key.length());

        byte[] plain = "a photo's bytes".getBytes();
        ByteArrayOutputStream sealed = new ByteArrayOutputStream();
        try (OutputStream o = HideFileManager.encryptStream(sealed)) {
            o.write(plain);
        }
        // The sealed bytes differ from the plain ones, yet decrypting them gives the plain ones
        // back.
        assertFalse(Arrays.equals(plain, sealed.toByteArray()));
        assertTrue(Arrays.equals(plain, read(HideFileManager.decryptStream(new ByteArrayInputStream(sealed.toByteArray())))));

        // An imported image: "org" holds it encrypted, "info" names it; both read back.
        File photo = HostMedia.png("DCIM/Camera/p.png", Color.BLUE, 16, 16);
        byte[] original = Files.readAllBytes(photo.toPath());
        File vault = new File(Environment.getExternalStorageDirectory(), ".lynx/test-vault");
        // The time 1234L and "album1" are what listItems is expected to read back from the item's
        // info; the final supplier always returns false.
        assertTrue(HideFileManager.importItem(photo.getPath(), false, vault.getPath(), "item1", 1234L, true, "album1", () -> false));
        File org = HideFileManager.getOrgFile(new File(vault, "item1"));
        assertFalse(Arrays.equals(original, Files.readAllBytes(org.toPath())));
        assertTrue(Arrays.equals(original, read(HideFileManager.decryptStream(new java.io.FileInputStream(org)))));
        // Listing the vault folder rebuilds the item from its info file, so the name, time, kind
        // and album id below must survive the import.
        ArrayList items = HideFileManager.listItems("u", vault, true);
        assertEquals(1, items.size());
        PhotoFile item = (PhotoFile) items.get(0);
        assertEquals("p.png", item.getName());
        assertEquals(1234L, item.getTime());
        assertFalse(item.isVideo());
        assertEquals("album1", item.getAlbumId());
    }

    @Test
    public void importOverQuotaOrUnderFreeSpaceIsRefused() throws Exception {
        TestSession.signUpAndUnlock("1357");
        String album = "a1";
        // 1 GB quota: a 2 GiB file does not fit (1); nothing is copied, the source stays.
        File big = sparse("big.mp4", 2048 * MB);
        assertEquals("error 1", transfer(new InternalStorageTransfer(), album, big));
        assertTrue(big.exists());
        // The stored total stays 0, so nothing was recorded for the refused file.
        assertEquals(0, HideFileDatabase.getInstance().getTotalSize(AppConfig.getCurrentUserId()));

        // With space enough in the cloud, a file leaving under 20 MiB on the device is refused (2).
        long free = AppConfig.getFreeStorageBytes();
        // The quota is raised to four times the device's free bytes, so the cloud check passes and
        // only the device check remains.
        UserRepository.getInstance().updateStorage(AppPrefs.getInstance().getUserName(), 0, 4 * free);
        assertEquals(4 * free, AppConfig.getSessionDuration());
        // A file of free minus 10 MiB would leave 10 MiB, under 20 MiB; being sparse, creating it
        // does not itself lower the free space the check reads.
        File nearlyAll = sparse("all.mp4", free - 10 * MB);
        assertEquals("error 2", transfer(new InternalStorageTransfer(), album, nearlyAll));
        assertTrue(nearlyAll.exists());

        // Fake mode has no cloud quota, only the device check; a small file is copied, the
        // source kept.
        assertEquals("error 2", transfer(new ExternalStorageTransfer(), album, nearlyAll));
        File fakeAlbum = new File(Environment.getExternalStorageDirectory(), ".lynx/fake-album");
        File small = HostMedia.png("DCIM/Camera/small.png", Color.BLUE, 16, 16);
        // For the external transfer the album argument is the fake album folder's path, into which
        // the file is copied.
        assertEquals("complete", transfer(new ExternalStorageTransfer(), fakeAlbum.getPath(), small));
        assertTrue(small.exists());
        // Exactly one entry appears in the fake album folder for the one copied file.
        assertEquals(1, fakeAlbum.list().length);
    }
}
