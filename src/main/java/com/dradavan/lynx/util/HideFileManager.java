/*
 * Keeps each photo or video item as a directory of encrypted files and moves items between backup,
 * temp and cache areas under the external storage root. An item directory holds "info" (encrypted
 * JSON metadata), "thumb" (encrypted JPEG) and "org". For images, "org" is the whole file
 * encrypted. For videos, "org" is the plain file with its head zeroed, and that head is kept
 * encrypted in "videoFront". Readers such as assembleOrg, mergeInto and openConcatStream join the
 * two again. Albums are directories named by the Base64 form of a small JSON object, and readItem
 * checks every item directory before it is listed.
 */
package com.dradavan.lynx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.image.BitmapDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.SequenceInputStream;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class holds no state; encryptStream and decryptStream are the
 * shared format that every stored file goes through.
 */
public class HideFileManager {

    /**
     * Paths are joined by plain string concatenation, so callers such as uniqueFileName need
     * directory strings that already end with this separator.
     */
    public static final String SEPARATOR = File.separator;

    /**
     * Returns null unless the directory passes every check, in this order: the directory exists,
     * "org" exists, "info" exists and decrypts and parses, the directory name equals the uuid
     * stored in info, and a video also has "videoFront". Callers treat null as a broken or foreign
     * directory. listValidItems goes further and deletes such directories.
     */
    private static PhotoFile readItem(String uuid, boolean loadInfo, File itemDir, String groupId) {
        PhotoFile entry = new PhotoFile();

        if (!itemDir.exists() || !itemDir.isDirectory()) {
            return null;
        }

        File orgFile = HideFileManager.getOrgFile(itemDir);
        if (!orgFile.exists()) {
            return null;
        }

        File infoFile = new File(itemDir, "info");
        if (!infoFile.exists()) {
            return null;
        }

        // loadInfo decides whether fileId and albumId are read from info as well as the basic
        // fields.
        if (!readInfoFile(entry, infoFile, loadInfo)) {
            return null;
        }

        // The directory name must match the uuid in info, so a directory that has been copied or
        // renamed is not accepted as an item.
        if (!itemDir.getName().equals(entry.getUuid())) {
            return null;
        }

        if (entry.isVideo()) {
            File videoFrontFile = HideFileManager.getVideoFrontFile(itemDir);
            if (!videoFrontFile.exists()) {
                return null;
            }
        }

        // The uuid parameter, not the uuid from info, becomes the account id. The size is the
        // stored "org" length, which for videos includes the zeroed head.
        entry.setAccountId(uuid);
        entry.setPath(itemDir.getAbsolutePath());
        entry.setSize(orgFile.length());
        // scanDir passes the album directory path here, so items found that way carry that path as
        // their album id.
        if (!TextUtils.isEmpty(groupId)) {
            entry.setAlbumId(groupId);
        }

        return entry;
    }

    /**
     * Decodes the bytes with BitmapDecoder and writes the result to destDir/thumb as an encrypted
     * JPEG at quality 100, then returns the decoded bitmap. If decoding yields null, the output
     * stream is never opened and no thumb file is created.
     */
    public static Bitmap createThumbFromBytes(File destDir, byte[] bytes) {
        OutputStream stream = null;
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File thumbFile = new File(destDir, "thumb");
        try {
            Bitmap bitmap = BitmapDecoder.decodeBytes(bytes);
            if (null == bitmap) {
                return null;
            }
            // Only closing this cipher stream (in the finally block) completes the write, so the
            // thumb is not complete before closeQuietly runs.
            stream = HideFileManager.encryptStream(new FileOutputStream(thumbFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return bitmap;
        } catch (Exception e) {
            // A partly written thumb is removed so that loadThumb does not later find a corrupt
            // cache file.
            deleteRecursively(thumbFile);
        } finally {
            closeQuietly(stream);
        }
        return null;
    }

    public static File getDownloadFile(File itemDir) {
        return new File(itemDir, "download");
    }

    /**
     * With no fileId, the item lives in the backup directory under its uuid. Once fileId is set,
     * the item lives in the temp directory under fileId. An existing directory at the old place is
     * moved there first, so later lookups only need the new path.
     */
    public static File getItemFile(PhotoFile item) {
        File itemFile = HideFileManager.getSubFile(item.getAccountId(), item.getUuid());
        if (!TextUtils.isEmpty(item.getFileId())) {
            File newFile = HideFileManager.getGroupFile(item.getAccountId(), item.getFileId());
            if (itemFile.exists()) {
                if (!newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                }
                // The result of the move is not checked; the new path is returned either way.
                HideFileManager.renameItemDir(item);
            }
            itemFile = newFile;
        }
        return itemFile;
    }

    /**
     * Builds a finished item from the "download" file in the item's directory, which must already
     * hold the downloaded bytes. Each step is skipped when its output already exists, so a run
     * that stopped part way can simply be repeated.
     */
    public static boolean archiveItem(PhotoFile item, CancelSignal signal) {
        File destDir = new File(item.getPath());
        if (!ensureInfoFile(item, destDir)) {
            return false;
        }

        File tmpFile = getDownloadFile(destDir);
        // For videos the order matters: the thumb and "videoFront" read the download file, and
        // ensureOrg then renames that file into "org", so swapping these steps would leave nothing
        // to read.
        if (item.isVideo()) {
            try {
                // A failed thumb does not stop archiving, because loadThumb can rebuild the thumb
                // later from "org".
                createThumbFromPath(destDir, tmpFile.getAbsolutePath());
            } catch (Throwable throwable) {
                // ignore
            }

            if (!importVideoFront(destDir, tmpFile.getAbsolutePath())) {
                return false;
            }

            if (!ensureOrg(destDir, tmpFile.getAbsolutePath(), signal)) {
                return false;
            }
        } else {
            // Images are encrypted as a whole into "org", and the download file stays where it is
            // until the delete below.
            if (!copyOrgIfMissing(destDir, tmpFile.getAbsolutePath(), signal)) {
                return false;
            }
        }

        // Only reached after every step has succeeded. For videos the download file has usually
        // been renamed already, and deleteRecursively then does nothing.
        deleteRecursively(tmpFile);
        return true;
    }

    /**
     * Lists the backup directory with full info, so fileId and albumId are filled in.
     */
    public static ArrayList listAllItems(String uuid) {
        File backupDir = new File(getBackupDir(uuid));
        return listItems(uuid, backupDir, true);
    }

    /**
     * Prefers the cached thumb. A thumb that cannot be decoded is deleted and built again from
     * "org".
     */
    public static Bitmap loadThumb(PhotoFile item) {
        File itemDir = new File(item.getPath());
        File thumbFile = getThumbFile(itemDir);
        if (thumbFile.exists()) {
            Bitmap bitmap = decodeThumb(thumbFile);
            if (null != bitmap) {
                return bitmap;
            }
            deleteRecursively(thumbFile);
        }

        File orgFile = getOrgFile(itemDir);
        if (!orgFile.exists()) {
            return null;
        }

        if (item.isVideo()) {
            // For a video, the plain head is first written back into "org" so the frame decoder
            // sees a valid file. scrambleOrgHead then zeroes it again, which keeps the stored form
            // unchanged after the call.
            File videoFile = assembleOrg(itemDir);
            if (videoFile != null) {
                Bitmap bitmap = createThumbFromPath(itemDir, videoFile.getAbsolutePath());
                scrambleOrgHead(itemDir);
                return bitmap;
            }
        } else {
            // Images build their thumb from "org" through BitmapDecoder.decodeFile.
            return createThumbFromOrg(itemDir);
        }
        return null;
    }

    public static File getThumbFile(File itemDir) {
        return new File(itemDir, "thumb");
    }

    public static File getVideoFrontFile(File itemDir) {
        return new File(itemDir, "videoFront");
    }

    /**
     * Adds up the "org" lengths of the item directories in the temp directory. Missing directories
     * or files count as 0, and loose files are ignored.
     */
    public static long getTotalSize(String uuid) {
        long sum = 0;
        File tempDir = new File(getTempDir(uuid));
        if (!tempDir.exists() || !tempDir.isDirectory()) {
            return sum;
        }

        File[] itemDirs = tempDir.listFiles();
        if (null == itemDirs) {
            return sum;
        }

        for (File itemDir : itemDirs) {
            if (itemDir.isDirectory()) {
                File orgFile = getOrgFile(itemDir);
                if (orgFile.exists()) {
                    sum += orgFile.length();
                }
            }
        }
        return sum;
    }

    /**
     * Missing or unreadable directories give an empty list. Entries that fail readItem are skipped
     * and left on disk, unlike in listValidItems.
     */
    public static ArrayList listItems(String uuid, File parent, boolean info) {
        ArrayList results = new ArrayList();
        if (!parent.exists() || !parent.isDirectory()) {
            return results;
        }

        File[] itemDirs = parent.listFiles();
        if (null == itemDirs) {
            return results;
        }

        for (File itemDir : itemDirs) {
            PhotoFile item = readItem(uuid, info, itemDir, null);
            if (null != item) {
                results.add(item);
            }
        }

        return results;
    }

    /**
     * subDirName is used as a complete path, not relative to any root, and info is read without
     * fileId or albumId.
     */
    public static ArrayList listItemsIn(String uuid, String subDirName) {
        File subDir = new File(subDirName);
        return listItems(uuid, subDir, false);
    }

    /**
     * Writes the plain content of an item to destFile and creates the parent directories if
     * needed. On failure destFile is deleted and false is returned.
     */
    public static boolean exportToFile(PhotoFile entry, File destFile, CancelSignal signal) {
        File sourceDir = new File(entry.getPath());

        File destDir = destFile.getParentFile();
        if (null != destDir && !destDir.exists()) {
            destDir.mkdirs();
        }

        try {
            // Videos are moved, not copied: moveOrgTo restores the head and renames "org" to
            // destFile, so afterwards the item directory no longer has "org".
            if (entry.isVideo()) {
                moveOrgTo(sourceDir, destFile, null);
                // moveOrgTo reports nothing, so success is checked on disk: "org" must be gone and
                // destFile must exist.
                if (getOrgFile(sourceDir).exists() || !destFile.exists()) {
                    throw new IOException("exportToFile move failed");
                }
            } else {
                // Images are decrypted into a new file, and the encrypted "org" is kept.
                HideFileManager.copyOrgTo(sourceDir, destFile, null);
            }
            return true;
        } catch (IOException e) {
            deleteRecursively(destFile);
        }
        return false;
    }

    /**
     * Rewrites info with the given time. When exportInfo is true, groupId is stored as fileId if
     * it is not empty, and itemName as albumId otherwise.
     */
    public static void exportItem(PhotoFile entry, boolean exportInfo, String itemName, String groupId, long time) {
        File srcFile = new File(entry.getPath());
        try {
            // A failure to rewrite info is ignored, and the move below still happens.
            createInfoFile(srcFile, entry.getUuid(), entry.getName(), time, entry.isVideo(), exportInfo, itemName, groupId);
        } catch (IOException e) {
            // ignore
        }
        // Without exportInfo, the directory is moved to itemName/uuid, so itemName is used as a
        // parent directory path.
        if (!exportInfo) {
            srcFile.renameTo(new File(itemName + SEPARATOR + entry.getUuid()));
        }
    }

    /**
     * Returns true at once when info exists. Otherwise it writes info from the item's fields with
     * the backup fields included, and removes a partial file if that fails.
     */
    public static boolean ensureInfoFile(PhotoFile item, File itemDir) {
        File infoFile = new File(itemDir, "info");
        if (infoFile.exists() || infoFile.exists()) {
            return true;
        }

        try {
            // The argument order of createInfoFile puts albumId in the parentId slot and fileId in
            // the groupId slot, so fileId wins when both are set.
            createInfoFile(itemDir, item.getUuid(), item.getName(), item.getTime(), item.isVideo(), true, item.getAlbumId(), item.getFileId());
            return true;
        } catch (IOException e) {
            deleteRecursively(infoFile);
            return false;
        }
    }

    /**
     * Returns true when "videoFront" already exists, so a repeated archiveItem does not encrypt
     * the head again.
     */
    private static boolean importVideoFront(File destDir, String tmpSrcFilePath) {
        File videoFrontFile = getVideoFrontFile(destDir);
        if (videoFrontFile.exists() || videoFrontFile.exists()) {
            return true;
        }

        try {
            encryptVideoFront(destDir, tmpSrcFilePath);
            return true;
        } catch (IOException e) {
            // ignore
        }
        deleteRecursively(videoFrontFile);
        return false;
    }

    /**
     * Encrypts the source into "org" only when "org" is missing. A cancelled or failed copy
     * deletes the partial "org", so the next run starts again from scratch.
     */
    private static boolean copyOrgIfMissing(File dest, String tmpSrcFilePath, CancelSignal signal) {
        File orgFile = getOrgFile(dest);
        if (!orgFile.exists()) {
            try {
                copyToOrg(dest, tmpSrcFilePath, signal);
            } catch (IOException e) {
                deleteRecursively(orgFile);
                return false;
            }
        }
        return true;
    }

    /**
     * Same pattern as copyOrgIfMissing, but for videos: the source is renamed into "org" (or
     * copied if the rename fails) and its head is zeroed.
     */
    private static boolean ensureOrg(File dest, String src, CancelSignal signal) {
        File orgFile = getOrgFile(dest);
        if (!orgFile.exists()) {
            try {
                moveToOrg(dest, src, true, signal);
            } catch (IOException e) {
                deleteRecursively(orgFile);
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes children first, because File.delete only removes files and empty directories. A null
     * or missing file does nothing, and failed deletes are not reported.
     */
    public static void deleteRecursively(File file) {
        if (null == file || !file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] elements = file.listFiles();
            if (null != elements && elements.length > 0) {
                for (File element : elements) {
                    HideFileManager.deleteRecursively(element);
                }
            }
        }
        file.delete();
    }

    /**
     * The result of mkdirs is ignored; a directory that could not be created shows up later as an
     * IOException when files are written into it.
     */
    private static File getOrCreateDir(File parent, String name) {
        File subDir = new File(parent, name);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir;
    }

    /**
     * Each element must be a PhotoFile; any other type throws ClassCastException part way through
     * the list.
     */
    public static void deleteItems(ArrayList items) {
        for (Object obj : items) {
            PhotoFile entry = (PhotoFile) obj;
            deleteRecursively(new File(entry.getPath()));
        }
    }

    /**
     * Same as deleteItems but for GalleryEntry album entries, whose path is the album directory.
     */
    public static void deleteEntries(ArrayList entries) {
        for (Object obj : entries) {
            GalleryEntry entry = (GalleryEntry) obj;
            deleteRecursively(new File(entry.getPath()));
        }
    }

    /**
     * Moves each item directory into the cache root and keeps its name. Rename results are not
     * checked.
     */
    public static void moveItemsTo(String uuid, ArrayList itemList) {
        File dstDir = new File(getCacheRoot(uuid));
        if (!dstDir.exists()) {
            dstDir.mkdirs();
        }

        for (Object obj : itemList) {
            PhotoFile item = (PhotoFile) obj;
            File srcFile = new File(item.getPath());
            File dstFile = new File(dstDir, srcFile.getName());
            srcFile.renameTo(dstFile);
        }
    }

    /**
     * The parameter named uuid is used as the path of the album directory. Its Base64 name is
     * decoded to get the time, and the directory is renamed to a new encoded name that keeps the
     * time but uses newGroupId as the name.
     */
    public static void renameItem(String uuid, String groupId, String newGroupId) {
        File itemDir = new File(uuid);
        GalleryEntry entry = loadItemSummary(groupId, itemDir);
        File newItemDir = new File(buildInfoPath(groupId, newGroupId, entry.getTime()));
        itemDir.renameTo(newItemDir);
    }

    /**
     * Creates parentName/name and fills it: info first, then for videos the thumb, "videoFront"
     * and "org"; for images an encrypted "org". Any IOException removes the whole directory, so a
     * failed import leaves nothing behind.
     */
    public static boolean importItem(String entryPath, boolean video, String parentName, String name, long time, boolean deleteSource, String groupId, CancelSignal signal) {
        File destDir = HideFileManager.getOrCreateDir(new File(parentName), name);
        try {
            // name becomes the stored uuid, which matches the directory name as readItem requires.
            // deleteSource doubles as the isBackup flag, so groupId is written as albumId only
            // when the source is moved.
            HideFileManager.createInfoFile(destDir, name, new File(entryPath).getName(), time, video, deleteSource, groupId, null);
            // The thumb and "videoFront" must be made before moveToOrg, because with deleteSource
            // the source file is renamed away.
            if (video) {
                HideFileManager.createThumbFromPath(destDir, entryPath);
                HideFileManager.encryptVideoFront(destDir, entryPath);
                HideFileManager.moveToOrg(destDir, entryPath, deleteSource, signal);
            } else {
                HideFileManager.copyToOrg(destDir, entryPath, signal);
            }
            return true;
        } catch (IOException e) {
            HideFileManager.deleteRecursively(destDir);
        }
        return false;
    }

    /**
     * Moves the item directory from the backup place (uuid) to the temp place (fileId).
     */
    public static void renameItemDir(PhotoFile item) {
        File oldDir = getSubFile(item.getAccountId(), item.getUuid());
        File newDir = getGroupFile(item.getAccountId(), item.getFileId());
        if (!oldDir.renameTo(newDir)) {
            // When the rename fails, a merge is tried only if both directories already exist. In
            // every other case nothing is moved.
            if (!oldDir.exists() || !oldDir.isDirectory() || !newDir.exists() || !newDir.isDirectory()) {
                return;
            }
            // Children are renamed one by one into the existing directory, and then the old
            // directory is deleted recursively. Any child whose rename failed is deleted with it.
            File[] elements = oldDir.listFiles();
            if (null != elements) {
                for (File element : elements) {
                    element.renameTo(new File(newDir, element.getName()));
                }
                deleteRecursively(oldDir);
            }
        }
    }

    /**
     * Same flow as createThumbFromBytes, but the source is "org" decoded by path. A partial thumb
     * is deleted on any exception.
     */
    private static Bitmap createThumbFromOrg(File itemDir) {
        OutputStream stream = null;
        File thumbFile = new File(itemDir, "thumb");
        File orgFile = new File(itemDir, "org");
        String orgFilePath = orgFile.getAbsolutePath();
        try {
            Bitmap bitmap = BitmapDecoder.decodeFile(orgFilePath);
            if (null == bitmap) {
                return null;
            }

            stream = encryptStream(new FileOutputStream(thumbFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return bitmap;
        } catch (Exception e) {
            deleteRecursively(thumbFile);
        } finally {
            closeQuietly(stream);
        }
        return null;
    }

    /**
     * Decodes a frame of the video at videoFilePath with BitmapDecoder.makeVideoThumb and caches
     * it as an encrypted JPEG. The source must be a plain video, which is why loadThumb restores
     * the head of "org" first.
     */
    private static Bitmap createThumbFromPath(File itemDir, String videoFilePath) {
        OutputStream stream = null;
        File thumbFile = new File(itemDir, "thumb");
        try {
            Bitmap bitmap = BitmapDecoder.makeVideoThumb(videoFilePath);
            if (null == bitmap) {
                return null;
            }

            stream = encryptStream(new FileOutputStream(thumbFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return bitmap;
        } catch (Exception e) {
            deleteRecursively(thumbFile);
        } finally {
            closeQuietly(stream);
        }
        return null;
    }

    /**
     * Places the plain video at itemDir/org and then zeroes its head. The zeroed length is the
     * length of "videoFront", so "videoFront" must already be written.
     */
    private static File moveToOrg(File itemDir, String srcPath, boolean move, CancelSignal signal) throws IOException {
        InputStream i = null;
        OutputStream o = null;
        File srcFile = new File(srcPath);
        File destFile = new File(itemDir, "org");

        // With move false, or when a rename fails (for example across file systems), the bytes are
        // copied and the source is left in place. A cancel throws from copyStream, and callers
        // then delete the partial "org".
        if (!move || !srcFile.renameTo(destFile)) {
            try {
                i = new FileInputStream(srcFile);
                o = new FileOutputStream(destFile);
                copyStream(i, o, -1, signal);
            } finally {
                closeQuietly(i);
                closeQuietly(o);
            }
        }

        // After this call, "org" is unreadable on its own until assembleOrg or a joining reader
        // puts the head back.
        scrambleOrgHead(itemDir);
        return destFile;
    }

    // Overwrites the head of "org" (the part kept encrypted in "videoFront") with zeros
    public static void scrambleOrgHead(File itemDir) {
        // Does nothing when "org" is missing. When "videoFront" is missing, its length is 0 and
        // nothing is written.
        File orgFile = new File(itemDir, "org");
        if (!orgFile.exists()) {
            return;
        }

        File videoFrontFile = new File(itemDir, "videoFront");
        // AES/CTR without padding keeps lengths equal, so this is exactly the number of plain head
        // bytes, at most 1,048,576. The int cast below therefore cannot overflow.
        long videoFrontLength = videoFrontFile.length();

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(orgFile.getAbsolutePath(), "rw");
            raf.seek(0);
            // The rest of "org" past this length is left as it is.
            byte[] empty = new byte[(int) videoFrontLength];
            raf.write(empty);
        } catch (IOException e) {
            // ignore
        } finally {
            closeQuietly(raf);
        }
    }

    // Restores the plain head of "org" from the decrypted "videoFront"
    public static File assembleOrg(File itemDir) {
        // Decrypts "videoFront" over the start of "org" in place, so afterwards "org" is the
        // complete plain video on disk. Callers run scrambleOrgHead again, or rename the file
        // away, once they are done with it.
        File orgFile = new File(itemDir, "org");
        if (!orgFile.exists()) {
            return null;
        }

        File videoFrontFile = new File(itemDir, "videoFront");
        String outputVideoPath = orgFile.getAbsolutePath();
        InputStream i = null;
        RandomAccessFile raf = null;
        try {
            // Any failure, including a missing "videoFront", returns null. "org" may then have
            // been partly restored.
            i = decryptStream(new FileInputStream(videoFrontFile));
            raf = new RandomAccessFile(outputVideoPath, "rw");
            raf.seek(0);

            int count;
            byte[] temp = new byte[8192];
            while ((count = i.read(temp)) != -1) {
                raf.write(temp, 0, count);
            }
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(i);
            closeQuietly(raf);
        }
        return orgFile;
    }

    /**
     * Encrypts the whole source file into itemDir/org and leaves the source untouched. A cancel or
     * I/O error is thrown to the caller, which removes the partial "org".
     */
    private static File copyToOrg(File itemDir, String srcPath, CancelSignal signal) throws IOException {
        InputStream i = null;
        OutputStream o = null;
        File orgFile = new File(srcPath);
        File destFile = new File(itemDir, "org");
        try {
            i = new FileInputStream(orgFile);
            // The finally block must close this stream before the file is complete.
            o = encryptStream(new FileOutputStream(destFile));
            copyStream(i, o, -1, signal);
        } finally {
            closeQuietly(i);
            closeQuietly(o);
        }
        return destFile;
    }

    /**
     * Encrypts at most the first 1,048,576 bytes of the source into "videoFront". A shorter video
     * is stored whole. This piece cannot be cancelled.
     */
    private static File encryptVideoFront(File itemDir, String srcPath) throws IOException {
        OutputStream o = null;
        File videoFile = new File(srcPath);
        File videoFrontFile = new File(itemDir, "videoFront");

        InputStream i = null;
        try {
            i = new FileInputStream(videoFile);
            o = encryptStream(new FileOutputStream(videoFrontFile));
            // 1024 * 1024 = 1,048,576 bytes, so this is the head length that scrambleOrgHead
            // zeroes and that mergeInto and openConcatStream skip in "org".
            copyStream(i, o, 1024 * 1024, null);
        } finally {
            closeQuietly(i);
            closeQuietly(o);
        }
        return videoFrontFile;
    }

    /**
     * Copies everything when length is -1. Otherwise it stops after exactly length bytes, or
     * earlier at end of input. A cancel seen after any read throws an IOException with no message,
     * and neither stream is closed here.
     */
    public static void copyStream(InputStream i, OutputStream o, long length, CancelSignal signal) throws IOException {
        byte[] buff = new byte[8192];
        int count;
        long total = 0;

        while (-1 != (count = i.read(buff))) {
            if (null != signal && signal.isCancelled()) {
                throw new IOException();
            }
            // The -1 case skips all counting, so total stays 0 and only end of input or a cancel
            // ends the loop.
            if (-1 == length) {
                o.write(buff, 0, count);
                continue;
            }
            // Example with length 1,048,576 and full 8192-byte reads: the first 127 reads bring
            // total to 1,040,384. On the 128th read the sum reaches 1,048,576, which is not below
            // length, so the last branch writes the remaining 8192 bytes and stops.
            if ((total + count) < length) {
                o.write(buff, 0, count);
                total += count;
            } else {
                // Writes only the part of this buffer still needed to reach length. The rest of
                // the buffer is dropped and reading stops.
                count = (int) (length - total);
                o.write(buff, 0, count);
                break;
            }
        }
    }

    /**
     * Decrypts an image's "org" into destFile and keeps the stored copy.
     */
    private static void copyOrgTo(File itemDir, File destFile, CancelSignal signal) throws IOException {
        InputStream i = null;
        OutputStream o = null;
        File orgFile = new File(itemDir, "org");
        try {
            i = decryptStream(new FileInputStream(orgFile));
            o = new FileOutputStream(destFile);
            copyStream(i, o, -1, signal);
        } finally {
            closeQuietly(i);
            closeQuietly(o);
        }
    }

    /**
     * Restores the head and renames "org" to destFile. It returns silently in every case, so
     * callers check the files to see whether it worked.
     */
    private static void moveOrgTo(File itemDir, File destFile, CancelSignal signal) {
        if (null == assembleOrg(itemDir)) {
            return;
        }
        // If the rename fails, "org" stays in place with its plain head still restored.
        new File(itemDir, "org").renameTo(destFile);
    }

    /**
     * Like exportToFile, but for videos it writes a joined copy and leaves the item directory
     * unchanged. A failure or cancel deletes destFile and returns false.
     */
    public static boolean copyItemTo(PhotoFile item, File destFile, CancelSignal signal) {
        File srcDir = new File(item.getPath());

        File destDir = destFile.getParentFile();
        if (null != destDir && !destDir.exists()) {
            destDir.mkdirs();
        }

        try {
            if (item.isVideo()) {
                mergeInto(srcDir, destFile, signal);
            } else {
                copyOrgTo(srcDir, destFile, signal);
            }
            return true;
        } catch (IOException e) {
            deleteRecursively(destFile);
        }
        return false;
    }

    /**
     * Writes the decrypted "videoFront" and then "org" from the byte after the head, which
     * together form the plain video, without changing anything in the item directory.
     */
    private static void mergeInto(File itemDir, File destFile, CancelSignal signal) throws IOException {
        InputStream i = null;
        InputStream i2 = null;
        OutputStream o = null;
        File videoFrontFile = new File(itemDir, "videoFront");
        File orgFile = new File(itemDir, "org");
        try {
            i = decryptStream(new FileInputStream(videoFrontFile));
            o = new FileOutputStream(destFile);
            copyStream(i, o, -1, signal);

            i2 = new FileInputStream(orgFile);
            // The amount skipped is the stored head length, so the zeroed bytes in "org" are
            // replaced, not duplicated.
            i2.skip(videoFrontFile.length());
            copyStream(i2, o, -1, signal);
        } finally {
            closeQuietly(i);
            closeQuietly(i2);
            closeQuietly(o);
        }
    }

    /**
     * Deletes only the "org" file in each temp item directory. info, thumb and "videoFront" stay,
     * so readItem then rejects those directories until "org" is back.
     */
    public static void clearDirs(String uuid) {
        File tempDir = new File(getTempDir(uuid));
        if (!tempDir.exists() || !tempDir.isDirectory()) {
            return;
        }

        File[] itemDirs = tempDir.listFiles();
        if (null == itemDirs) {
            return;
        }

        for (File itemDir : itemDirs) {
            if (itemDir.isDirectory()) {
                deleteRecursively(getOrgFile(itemDir));
            }
        }
    }

    /**
     * True when the cache root is missing, is not a directory, or has no entries.
     */
    public static boolean isEmptyDir(String uuid) {
        File cacheDir = new File(getCacheRoot(uuid));
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            return true;
        }

        File[] files = cacheDir.listFiles();
        return null == files || 0 == files.length;
    }

    /**
     * Lists album directories under the albums path for uuid, which is a different tree from
     * getCacheRoot. Unlike the item listings, every directory gives an entry, even if its name
     * does not decode.
     */
    public static ArrayList listEntries(String uuid) {
        ArrayList entries = new ArrayList();

        String cachePath = getCacheDirFor(uuid);
        File cacheDir = new File(cachePath);
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            return entries;
        }

        File[] itemDirs = cacheDir.listFiles();
        if (null == itemDirs) {
            return entries;
        }

        for (File itemDir : itemDirs) {
            GalleryEntry entry = loadItemSummary(uuid, itemDir);
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Lists the items in the cache root and deletes every directory that fails readItem. This is
     * destructive: a directory with an unreadable info file is removed from disk.
     */
    public static ArrayList listValidItems(String parentId) {
        File cacheDir = new File(getCacheRoot(parentId));
        ArrayList items = new ArrayList();
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            return items;
        }

        File[] itemDirs = cacheDir.listFiles();
        if (null == itemDirs) {
            return items;
        }

        for (File itemDir : itemDirs) {
            PhotoFile entry = readItem(parentId, true, itemDir, null);
            if (null == entry) {
                HideFileManager.deleteRecursively(itemDir);
                continue;
            }
            items.add(entry);
        }
        return items;
    }

    /**
     * Builds an album summary. The name and time come from the Base64 JSON stored as the directory
     * name, and the counts come from scanning the items inside.
     */
    private static GalleryEntry loadItemSummary(String uuid, File itemDir) {
        GalleryEntry summary = new GalleryEntry();
        summary.setAccountId(uuid);
        summary.setPath(itemDir.getAbsolutePath());
        try {
            // A name that is not valid JSON is printed and ignored, and the summary then keeps
            // whatever default name and time GalleryEntry has.
            JSONObject info = new JSONObject(decodeInfo(itemDir.getName()));
            summary.setName(info.getString("n"));
            summary.setTime(info.getLong("t"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The latest item and the counts are set only when at least one valid item was found.
        AlbumStats stats = scanDir(uuid, itemDir.getAbsolutePath());
        if (stats.imageCount + stats.videoCount > 0) {
            summary.setLatestItem(stats.latest);
            summary.setImageCount(stats.imageCount);
            summary.setVideoCount(stats.videoCount);
        }
        return summary;
    }

    /**
     * Builds an album directory path. The name is the Base64 form of {"t":time,"n":destGroupId},
     * placed under the albums directory for srcGroupId. It returns null on a JSON error.
     */
    private static String buildInfoPath(String srcGroupId, String destGroupId, long time) {
        try {
            JSONObject info = new JSONObject();
            info.put("t", time);
            info.put("n", destGroupId);
            String encodedInfo = encodeInfo(info.toString());
            return getCacheDirFor(srcGroupId) + SEPARATOR + encodedInfo;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns a stream of the plain video: decrypted "videoFront" followed by "org" from past its
     * head. The caller must close it, which closes both parts. Returns null if either file cannot
     * be opened.
     */
    public static InputStream openConcatStream(File itemDir) {
        File videoFrontFile = getVideoFrontFile(itemDir);
        File orgFile = getOrgFile(itemDir);

        InputStream a = null;
        InputStream b = null;
        try {
            a = decryptStream(new FileInputStream(videoFrontFile));
            b = new FileInputStream(orgFile);
            // Skipping happens before the stream is built, so the joined stream starts at offset 0
            // of the plain video.
            b.skip(videoFrontFile.length());
            return new SequenceInputStream(a, b);
        } catch (IOException e) {
            closeQuietly(a);
            closeQuietly(b);
            closeQuietly((Closeable) null);
            return null;
        }
    }

    /**
     * Base64.encode is called with flag 8 and any newlines are stripped, so the result can be used
     * as a single directory name.
     */
    private static String encodeInfo(String jsonStr) {
        byte[] encoded = Base64.encode(jsonStr.getBytes(), 8);
        String base64 = new String(encoded);
        return base64.replace("\n", "");
    }

    /**
     * Reverses encodeInfo using the same flag, so both must keep the same flag value for album
     * names to decode.
     */
    private static String decodeInfo(String base64Str) {
        byte[] decoded = Base64.decode(base64Str.getBytes(), 8);
        return new String(decoded);
    }

    /**
     * Writes itemDir/info as encrypted JSON with uuid, name, time and type ("video" or "image"). A
     * JSON failure is rethrown as IOException, so callers handle a single exception type.
     */
    public static File createInfoFile(File itemDir, String uuid, String name, long time, boolean isVideo, boolean isBackup, String parentId, String groupId) throws IOException {
        File destFile = new File(itemDir, "info");

        JSONObject info = new JSONObject();
        try {
            info.put("uuid", uuid);
            info.put("name", name);
            info.put("time", time);
            info.put("type", isVideo ? "video" : "image");
            // Backup fields are written only when isBackup is true. groupId is stored as fileId
            // when it is not empty, and parentId as albumId otherwise, never both.
            if (isBackup) {
                if (!TextUtils.isEmpty(groupId)) {
                    info.put("fileId", groupId);
                } else {
                    info.put("albumId", parentId);
                }
            }
        } catch (JSONException e) {
            throw new IOException("createInfoFile JSON Error");
        }

        // The file only becomes complete when the cipher stream is closed in the finally block.
        OutputStream o = null;
        try {
            o = encryptStream(new FileOutputStream(destFile));
            o.write(info.toString().getBytes());
        } finally {
            closeQuietly(o);
        }
        return destFile;
    }

    /**
     * Decrypts and parses info into item and returns false on any error, such as a wrong key,
     * broken JSON or a missing key. Fields set before the failure stay on item, but readItem
     * discards that item.
     */
    private static boolean readInfoFile(PhotoFile item, File infoFile, boolean serverFormat) {
        InputStream i = null;
        ByteArrayOutputStream o = null;
        try {
            i = decryptStream(new FileInputStream(infoFile));
            o = new ByteArrayOutputStream();
            // Reads the whole file into memory; info files hold only a few small fields.
            copyStream(i, o, -1, null);

            JSONObject info = new JSONObject(new String(o.toByteArray()));
            item.setUuid(info.getString("uuid"));
            item.setName(info.getString("name"));
            item.setTime(info.getLong("time"));
            item.setVideo(info.getString("type").equals("video"));
            // serverFormat only adds fileId and albumId, each when present and not JSON null.
            if (serverFormat) {
                if (!info.isNull("fileId")) {
                    item.setFileId(info.getString("fileId"));
                }
                if (!info.isNull("albumId")) {
                    item.setAlbumId(info.getString("albumId"));
                }
            }
            // Decryption errors are usually not caught here, because CTR turns a wrong key into
            // garbage bytes that then fail JSON parsing.
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(i);
            closeQuietly(o);
        }
    }

    /**
     * Accepts null. Close errors are swallowed, so a failure to flush a cipher stream at close is
     * not reported.
     */
    public static void closeQuietly(Closeable res) {
        if (null != res) {
            try {
                res.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Every stored path hangs off the external storage root returned here.
     */
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The leading dot in ".lynx" makes the folder hidden in usual file listings.
     */
    public static String getRootDir() {
        return HideFileManager.getStorageRoot() + SEPARATOR + ".lynx";
    }

    /**
     * Folder names come from AppConfig, and only the account folder depends on uuid.
     */
    public static String getUserDir(String uuid) {
        return HideFileManager.getRootDir() + SEPARATOR + AppConfig.getDataFolderName() + SEPARATOR + AppConfig.getAccountFolderName(uuid);
    }

    public static File getSubFile(String uuid, String name) {
        return new File(getBackupDir(uuid), name);
    }

    /**
     * Backup items live here, named by their uuid (see getSubFile).
     */
    public static String getBackupDir(String uuid) {
        return HideFileManager.getUserDir(uuid) + SEPARATOR + AppConfig.getBackupFolderName();
    }

    /**
     * Album directories for an account live here, under the root and not under the user directory.
     */
    public static String getCacheDirFor(String uuid) {
        return HideFileManager.getRootDir() + SEPARATOR + AppConfig.getAlbumsFolderName() + SEPARATOR + AppConfig.getAccountFolderName(uuid);
    }

    /**
     * Item directories in this folder are checked by listValidItems and moved here by moveItemsTo.
     */
    public static String getCacheRoot(String uuid) {
        return HideFileManager.getUserDir(uuid) + SEPARATOR + AppConfig.getCacheFolderName();
    }

    /**
     * Picks a restore path under DCIM/restore that does not exist yet, for example "Trip(2)" when
     * "Trip" is taken.
     */
    public static String getRestoreDir(String albumName) {
        String restoreDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + SEPARATOR + "DCIM" + SEPARATOR + "restore" + SEPARATOR;
        return HideFileManager.uniqueFileName(albumName, restoreDir);
    }

    /**
     * Items whose file id is known live here (see getGroupFile). getTotalSize and clearDirs work
     * only on this directory.
     */
    public static String getTempDir(String uuid) {
        return HideFileManager.getUserDir(uuid) + SEPARATOR + AppConfig.getTempFolderName();
    }

    /**
     * Returns null when the external cache directory is not available, and getShareFilePath passes
     * that null on.
     */
    public static String getShareDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (null != cacheDir) {
            return cacheDir.getAbsolutePath() + SEPARATOR + ".Share";
        }
        return null;
    }

    /**
     * The trailing separator is needed because uniqueFileName joins the directory and the name
     * without adding one.
     */
    public static String getShareFilePath(Context context, String fileName) {
        String shareDir = getShareDir(context);
        if (null == shareDir) {
            return null;
        }

        return HideFileManager.uniqueFileName(fileName, shareDir + SEPARATOR);
    }

    /**
     * Creates an empty album directory named with the current time, in the same encoding that
     * loadItemSummary decodes.
     */
    public static void createItemDir(String groupCache, String groupId) {
        long time = System.currentTimeMillis();
        String group = HideFileManager.buildInfoPath(groupCache, groupId, time);
        File item = new File(group);
        item.mkdirs();
    }

    /**
     * Counts valid items and keeps the one with the greatest time. When times are equal, the first
     * one listed wins. Invalid directories are skipped and left on disk.
     */
    public static AlbumStats scanDir(String uuid, String itemsPath) {
        AlbumStats res = new AlbumStats();
        File itemsDir = new File(itemsPath);
        if (!itemsDir.exists() || !itemsDir.isDirectory()) {
            return res;
        }

        File[] itemDirs = itemsDir.listFiles();
        if (null == itemDirs) {
            return res;
        }

        int imageCount = 0;
        int videoCount = 0;
        for (File itemDir : itemDirs) {
            // Info is read without the backup fields, and itemsPath is passed as the album id.
            PhotoFile item = readItem(uuid, false, itemDir, itemsPath);
            if (null != item) {
                if (null == res.latest || res.latest.getTime() < item.getTime()) {
                    res.latest = item;
                }
                if (item.isVideo()) {
                    ++videoCount;
                } else {
                    ++imageCount;
                }
            }
        }
        res.imageCount = imageCount;
        res.videoCount = videoCount;
        return res;
    }

    /**
     * Tries the plain name first, then inserts "(n)" before the last dot, counting from 2 until
     * the name is free. For example, with "a.jpg" and "a(2).jpg" taken, it returns "a(3).jpg". A
     * name with no dot gets the number at its end. The loop ends only when a free name is found.
     */
    private static String uniqueFileName(String fileName, String destDir) {
        String fileTitle = fileName;
        String fileSuffix = "";
        // Only the last dot counts, so "x.tar.gz" becomes "x.tar(2).gz".
        int index = fileName.lastIndexOf(".");
        if (index >= 0) {
            fileTitle = fileName.substring(0, index);
            fileSuffix = fileName.substring(index, fileName.length());
        }

        String baseName;
        for (int id = 1; ; ++id) {
            if (1 == id) {
                baseName = fileTitle + fileSuffix;
            } else {
                baseName = fileTitle + "(" + id + ")" + fileSuffix;
            }

            // destDir is joined without a separator, so it must end with one.
            File dstFile = new File(destDir + baseName);
            if (!dstFile.exists()) {
                return dstFile.getAbsolutePath();
            }
        }
    }

    /**
     * Compares jsonStr with each album's decoded name; it reads and scans every album directory
     * each time it is called.
     */
    public static boolean containsItem(String uuid, String jsonStr) {
        ArrayList items = listEntries(uuid);
        for (Object item : items) {
            GalleryEntry entry = (GalleryEntry) item;
            if (jsonStr.equals(entry.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decrypts only the first three bytes of "org" and checks them against the GIF signature.
     */
    public static boolean isGif(File itemDir) {
        File orgFile = getOrgFile(itemDir);
        if (!orgFile.exists()) {
            return false;
        }

        boolean res = false;
        String orgFilePath = orgFile.getAbsolutePath();
        InputStream i = null;
        try {
            i = decryptStream(new FileInputStream(orgFilePath));
            byte[] buff = new byte[3];
            // A short read counts as not GIF.
            int count = i.read(buff);
            if (3 != count) {
                return res;
            }

            String header = new String(buff);
            if (header.equals("GIF")) {
                res = true;
            }
            return res;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(i);
        }
    }

    /**
     * Returns null if the thumb cannot be opened, decrypted or decoded, and loadThumb then deletes
     * it and builds it again.
     */
    private static Bitmap decodeThumb(File thumbFile) {
        Bitmap bitmap = null;
        InputStream i = null;
        try {
            i = decryptStream(new FileInputStream(thumbFile));
            bitmap = BitmapFactory.decodeStream(i, null, null);
        } catch (Exception e) {
            // ignore
        } finally {
            closeQuietly(i);
        }
        return bitmap;
    }

    /**
     * The path is built only; it does not check whether the file exists.
     */
    public static File getOrgFile(File itemDir) {
        return new File(itemDir, "org");
    }

    /**
     * Matches the destination that getItemFile and renameItemDir use once an item has a file id.
     */
    public static File getGroupFile(String uuid, String groupId) {
        return new File(getTempDir(uuid), groupId);
    }

    /**
     * Wraps the stream in AES/CTR decryption from the "BC" provider with the same key and IV as
     * encryptStream, so every file written there reads back here from offset 0.
     */
    public static InputStream decryptStream(InputStream stream) {
        try {
            byte[] iid = AppConfig.getUserId().getBytes();
            // If the provider or cipher setup fails, the exception is swallowed and the stream
            // comes back unwrapped, so the raw bytes are read as they are.
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding", "BC");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(iid, "AES"),
                    new IvParameterSpec(iid));
            // With NoPadding in CTR mode, the output length equals the input length, which the
            // videoFront offsets rely on.
            stream = new CipherInputStream(stream, cipher);
        } catch (Exception e) {
            // ignore
        }
        return stream;
    }

    /**
     * The writing side of decryptStream: same cipher, key and IV. If setup fails, the bytes are
     * written without encryption. The data is finished only when the returned stream is closed.
     */
    public static OutputStream encryptStream(OutputStream stream) {
        try {
            byte[] key = AppConfig.getUserId().getBytes();
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(key));
            stream = new CipherOutputStream(stream, cipher);
        } catch (Exception e) {
            // ignore
        }
        return stream;
    }

    /**
     * Looks at the entries directly inside the account's user directory and tries to delete those
     * not modified for a while.
     */
    public static void cleanStaleCache() {
        String cacheRoot = HideFileManager.getUserDir(AppConfig.getAccountId());
        if (null == cacheRoot) {
            return;
        }

        File cacheDir = new File(cacheRoot);
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            return;
        }

        File[] itemDirs = cacheDir.listFiles();
        if (null == itemDirs) {
            return;
        }

        for (File itemDir : itemDirs) {
            // The current time is read again for each entry.
            long now = System.currentTimeMillis();
            long lastModified = itemDir.lastModified();
            // 30 * 50 * 1000 = 1,500,000 ms, which is 25 minutes. File.delete only removes files
            // and empty directories, so folders that still have contents stay.
            if ((now - lastModified) > 30 * 50 * 1000) {
                itemDir.delete();
            }
        }
    }
}
