package com.dradavan.lynx.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dradavan.lynx.download.TempFileCleaner;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.net.model.GalleryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class HideFileDatabase {
    /**
     * Set once by init; until then getInstance returns null and callers must not use it.
     */
    private static HideFileDatabase instance;
    /**
     * Opened writable in the constructor and kept open for the lifetime of the instance.
     */
    private SQLiteDatabase database;

    private HideFileDatabase(Context context) {
        // Taking the application context keeps this long-lived singleton from holding on to a
        // shorter-lived context such as an Activity.
        database = new FilesDbHelper(context.getApplicationContext()).getWritableDatabase();
    }

    public static HideFileDatabase getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls, even with another context, are
     * ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new HideFileDatabase(context);
        }
    }

    // Returns true when the table does not contain the given column.
    public static boolean tableLacksColumn(SQLiteDatabase db, String tableName, String columnName) {
        // The query selects every row and column only to read the cursor's column names, so the
        // table's row count plays no part. The result stays false when the cursor is null or the
        // column lookup throws, so a failed check reads as "column present".
        boolean missing = false;
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        if (cursor != null) {
            try {
                // The result of moveToFirst is ignored because getColumnIndex works from the
                // query's column list, even on an empty table.
                cursor.moveToFirst();
                missing = cursor.getColumnIndex(columnName) == -1;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return missing;
    }

    /**
     * Matches on albumName rather than albumId, so every album of this account with that name gets
     * the number; the return value is the count of rows changed.
     */
    public int updateSortNumber(String accountName, String albumName, long number) {
        ContentValues values = new ContentValues();
        values.put("sortNumber", number);
        return database.update("album", values, "accountName=? AND albumName=?",
                new String[]{accountName, albumName});
    }

    /**
     * Builds a literal IN list: each hash is wrapped in single quotes with embedded quotes
     * doubled, so hashes a and b'c give uuid in ('a','b''c'). String.valueOf turns a null hash
     * into the text 'null'. The filter has no accountName term, so matching uuids are removed for
     * any account. Returns the number of rows deleted.
     */
    public int deleteHideFiles(ArrayList<PhotoFile> hideFiles) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < hideFiles.size(); i++) {
            ids.append("'").append(String.valueOf(hideFiles.get(i).getHash()).replace("'", "''")).append("'");
            if (i < hideFiles.size() - 1) {
                ids.append(",");
            }
        }
        String where = "uuid in (" + ids.toString() + ")";
        return database.delete("hideFile", where, null);
    }

    /**
     * Reads one album row at the cursor's current position; the cursor must already be on a row,
     * and every listed column must exist or getColumnIndexOrThrow throws.
     */
    private GalleryEntry readAlbum(String accountName, Cursor cursor) {
        GalleryEntry album = new GalleryEntry();
        String albumId = cursor.getString(cursor.getColumnIndexOrThrow("albumId"));
        long createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createTime"));
        String albumName = cursor.getString(cursor.getColumnIndexOrThrow("albumName"));
        long serverVersion = cursor.getLong(cursor.getColumnIndexOrThrow("serverVersion"));
        long localVersion = cursor.getLong(cursor.getColumnIndexOrThrow("localVersion"));
        int netImageCount = cursor.getInt(cursor.getColumnIndexOrThrow("netImageCount"));
        int netVideoCount = cursor.getInt(cursor.getColumnIndexOrThrow("netVideoCount"));
        String thumbnailId = cursor.getString(cursor.getColumnIndexOrThrow("thumbnailId"));
        long sortNumber = cursor.getLong(cursor.getColumnIndexOrThrow("sortNumber"));
        // Column-to-setter mapping: albumName goes to digest, serverVersion to fileSize,
        // localVersion to modifiedTime, netImageCount to totalBase, netVideoCount to errorBase,
        // and sortNumber to lastChecked.
        album.setAccountId(accountName);
        album.setId(albumId);
        album.setCreatedTime(createTime);
        album.setDigest(albumName);
        album.setFileSize(serverVersion);
        album.setModifiedTime(localVersion);
        album.setTotalBase(netImageCount);
        album.setErrorBase(netVideoCount);
        album.setLastChecked(sortNumber);
        // Runs a second query per album. The counts cover only pending files present on disk and
        // are set only when their sum is above zero, so an album with none keeps the entry's
        // defaults.
        AlbumStats albumStats = getAlbumStats(accountName, albumId);
        if ((albumStats.photoCount + albumStats.videoCount) > 0) {
            album.setSkippedCount(albumStats.photoCount);
            album.setDoneCount(albumStats.videoCount);
        }

        // firstFile is the newest pending file that exists on disk, because getAlbumStats walks
        // rows in changeAlbumTime DESC order and keeps the first hit.
        PhotoFile latestHideFile1 = albumStats.firstFile;

        // The newest uploaded file (non-null fileId), found by a third query. When both candidates
        // exist, the one with the larger modifiedTime (the changeAlbumTime column) becomes the
        // cover. On a tie, for example 100 and 100, the uploaded file wins.
        PhotoFile latestHideFile2 = findLatestFile(accountName, albumId);
        PhotoFile latestHideFile = null;
        if (latestHideFile1 == null && latestHideFile2 != null) {
            latestHideFile = latestHideFile2;
        } else if (latestHideFile1 != null && latestHideFile2 == null) {
            latestHideFile = latestHideFile1;
        } else if (latestHideFile1 != null && latestHideFile2 != null) {
            if (latestHideFile1.getModifiedTime() > latestHideFile2.getModifiedTime()) {
                latestHideFile = latestHideFile1;
            } else {
                latestHideFile = latestHideFile2;
            }
        }
        // Falls back to the stored thumbnailId as owner id only when the album has no candidate
        // file and the id is not empty.
        if (latestHideFile == null) {
            if (!TextUtils.isEmpty(thumbnailId)) {
                album.setOwnerId(thumbnailId);
            }
        } else {
            album.setFile(latestHideFile);
        }
        return album;
    }

    /**
     * Returns one pending row (null fileId) for the account, or null. With imagesOnly, only type 1
     * rows count, since readHideFile decodes type 2 as video. There is no ORDER BY, so which
     * pending row comes back is up to SQLite, and the file's presence on disk is not checked.
     */
    public PhotoFile findPendingFile(String accountName, boolean imagesOnly) {
        String where;
        if (imagesOnly) {
            where = "accountName=? and fileId is null and type is 1";
        } else {
            where = "accountName=? and fileId is null";
        }
        Cursor cursor =
                database.query("hideFile", null, where, new String[]{accountName}, null, null, null);
        try {
            if (cursor == null) {
                return null;
            }
            // On a fresh cursor, moveToNext lands on the first row.
            if (cursor.moveToNext()) {
                return readHideFile(accountName, cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Albums come back in ascending sortNumber order. Each row also triggers the two extra queries
     * in readAlbum, so the cost grows with the number of albums.
     */
    public ArrayList getAlbums(String accountName) {
        ArrayList<GalleryEntry> albums = new ArrayList<GalleryEntry>();
        Cursor cursor = null;
        try {
            cursor = database.query("album", null, "accountName=?", new String[]{accountName}, null,
                    null, "sortNumber ASC");
            if (cursor == null) {
                return albums;
            }
            while (cursor.moveToNext()) {
                albums.add(readAlbum(accountName, cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return albums;
    }

    /**
     * Rows that have a fileId are always kept. Pending rows are kept only if their file exists at
     * the path built in readHideFile. The caller owns the cursor and closes it.
     */
    private ArrayList readHideFiles(String accountName, Cursor cursor) {
        ArrayList<PhotoFile> hideFiles = new ArrayList<PhotoFile>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final PhotoFile hideFile = readHideFile(accountName, cursor);
                if (TextUtils.isEmpty(hideFile.getPreviewPath())) {
                    if (new File(hideFile.getFilePath()).exists()) {
                        hideFiles.add(hideFile);
                    }
                } else {
                    hideFiles.add(hideFile);
                }
            }
        }
        return hideFiles;
    }

    /**
     * Matches on uuid alone, across all accounts.
     */
    public void updateRotate(String uuid, int rotate) {
        ContentValues values = new ContentValues();
        values.put("rotate", rotate);
        final long result = database.update("hideFile", values, "uuid=?", new String[]{uuid});
    }

    /**
     * Column-to-setter mapping: fileName goes to mimeType, type 2 means video and anything else
     * means image, size goes to createdTime, changeAlbumTime to modifiedTime, md5 to thumbPath,
     * fileId to previewPath, and thumbnailId to originalPath. The accountName is taken from the
     * argument, not from the row.
     */
    private PhotoFile readHideFile(String accountName, Cursor cursor) {
        PhotoFile hideFile = new PhotoFile();
        hideFile.setFolderName(accountName);
        hideFile.setParentId(cursor.getString(cursor.getColumnIndexOrThrow("albumId")));
        hideFile.setHash(cursor.getString(cursor.getColumnIndexOrThrow("uuid")));
        hideFile.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
        hideFile.setVideo(cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 2);
        hideFile.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
        hideFile.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("changeAlbumTime")));
        hideFile.setThumbPath(cursor.getString(cursor.getColumnIndexOrThrow("md5")));
        hideFile.setPreviewPath(cursor.getString(cursor.getColumnIndexOrThrow("fileId")));
        hideFile.setOriginalPath(cursor.getString(cursor.getColumnIndexOrThrow("thumbnailId")));
        // getItemFile is passed the object as filled by the setters above, and its absolute path
        // becomes the file path that later existence checks use.
        hideFile.setFilePath(HideFileManager.getItemFile(hideFile).getAbsolutePath());
        int rotate = cursor.getInt(cursor.getColumnIndexOrThrow("rotate"));
        hideFile.setRotation(rotate);
        return hideFile;
    }

    /**
     * Moves the row by uuid and stamps changeAlbumTime. Because album listings sort by that column
     * in descending order, a current timestamp puts the file first in its new album.
     */
    public void moveToAlbum(PhotoFile hideFile, String newAlbumId, long time) {
        ContentValues values = new ContentValues();
        values.put("albumId", newAlbumId);
        values.put("changeAlbumTime", time);
        database.update("hideFile", values, "uuid=?", new String[]{hideFile.getHash()});
    }

    public void updateMd5(String uuid, String md5) {
        ContentValues values = new ContentValues();
        values.put("md5", md5);
        database.update("hideFile", values, "uuid=?", new String[]{uuid});
    }

    /**
     * Giving a row a non-null fileId takes it out of the pending queries (findPendingFile,
     * getPendingUuids, getAlbumStats, getTotalSize) and makes it eligible for findLatestFile.
     */
    public void updateFileId(String accountName, String uuid, String fileId) {
        ContentValues values = new ContentValues();
        values.put("fileId", fileId);
        database.update("hideFile", values, "accountName=? and uuid=?", new String[]{accountName, uuid});
    }

    /**
     * Called only at the end of syncHideFiles, to record the version the album was synced to.
     */
    private void updateLocalVersion(String accountName, String albumId, long localVersion) {
        ContentValues values = new ContentValues();
        values.put("localVersion", localVersion);
        database.update("album", values, "accountName=? and albumId=?",
                new String[]{accountName, albumId});
    }

    /**
     * Counts only pending files that exist on disk. Uploaded rows are not included.
     */
    public long getFileCount(String accountName, String albumId) {
        final AlbumStats albumStats = getAlbumStats(accountName, albumId);
        return albumStats.photoCount + albumStats.videoCount;
    }

    /**
     * Collects uuids of every pending row for the account without checking the disk. refreshAlbum
     * uses this list to avoid inserting the same item twice.
     */
    public ArrayList getPendingUuids(String accountName) {
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = database.query("hideFile", null, "accountName=? and fileId is null",
                    new String[]{accountName}, null, null, null);
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndexOrThrow("uuid")));
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the uploaded row with the largest changeAlbumTime, or null when the album has none.
     */
    public PhotoFile findLatestFile(String accountName, String albumId) {
        String where = "accountName=? and albumId=? and fileId is not null";
        Cursor cursor = null;
        try {
            cursor = database.query("hideFile", null, where, new String[]{accountName, albumId}, null,
                    null, "changeAlbumTime DESC");
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToNext()) {
                return readHideFile(accountName, cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns all of the album's rows, newest first, after the disk filter in readHideFiles.
     */
    public ArrayList findHideFilesByAlbum(String accountName, String albumId) {
        String where = "accountName=? and albumId=?";
        Cursor cursor = null;
        try {
            cursor = database.query("hideFile", null, where, new String[]{accountName, albumId}, null,
                    null, "changeAlbumTime DESC");
            return readHideFiles(accountName, cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Quotes album ids the same way as deleteHideFiles: ids 7 and x'y give albumId in
     * ('7','x''y'), while accountName is still bound as a parameter. No ORDER BY is given, so the
     * result order is not fixed.
     */
    public ArrayList findHideFilesByAlbums(String accountName, ArrayList<GalleryEntry> albums) {
        StringBuilder albumIds = new StringBuilder();
        for (int i = 0; i < albums.size(); i++) {
            albumIds.append("'").append(String.valueOf(albums.get(i).getId()).replace("'", "''")).append("'");
            if (i < albums.size() - 1) {
                albumIds.append(",");
            }
        }
        String where = "accountName=? and albumId in (" + albumIds.toString() + ")";
        Cursor cursor = null;
        try {
            cursor =
                    database.query("hideFile", null, where, new String[]{accountName}, null, null, null);
            return readHideFiles(accountName, cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sums the size column (read back through getCreatedTime) over pending rows whose file exists.
     * For example, pending sizes 100, 200 and 300 with the middle file missing give 400. The sort
     * order has no effect on the sum.
     */
    public long getTotalSize(String accountName) {
        String where = "accountName=? and fileId is null";
        Cursor cursor = null;
        long total = 0;
        try {
            cursor =
                    database.query("hideFile", null, where, new String[]{accountName}, null, null, "changeAlbumTime DESC");
            if (cursor == null) {
                return 0;
            }
            while (cursor.moveToNext()) {
                final PhotoFile hideFile = readHideFile(accountName, cursor);
                if (TextUtils.isEmpty(hideFile.getPreviewPath())) {
                    if (new File(hideFile.getFilePath()).exists()) {
                        total += hideFile.getCreatedTime();
                    }
                }
            }
            return total;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Walks the album's pending rows newest first. The first row whose file exists becomes
     * firstFile, and each existing row adds one to videoCount or photoCount by its type. Rows
     * whose file is missing are skipped entirely. For example, rows [missing video, present photo,
     * present video] give photoCount 1, videoCount 1, and the photo as firstFile.
     */
    public AlbumStats getAlbumStats(String accountName, String albumId) {
        String where = "accountName=? and albumId=? and fileId is null";
        Cursor cursor = null;
        PhotoFile hideFile = null;
        AlbumStats albumStats = new AlbumStats();
        int photoCount = 0;
        int videoCount = 0;
        try {
            cursor = database.query("hideFile", null, where, new String[]{accountName, albumId}, null,
                    null, "changeAlbumTime DESC");
            // A null cursor yields zero counts and a null firstFile, which readAlbum and
            // getFileCount both handle.
            if (cursor == null) {
                return albumStats;
            }
            while (cursor.moveToNext()) {
                final PhotoFile tmpHideFile = readHideFile(accountName, cursor);
                final File itemFile = new File(tmpHideFile.getFilePath());
                if (itemFile != null && itemFile.exists()) {
                    if (hideFile == null) {
                        hideFile = tmpHideFile;
                    }
                    if (tmpHideFile.isVideo()) {
                        videoCount++;
                    } else {
                        photoCount++;
                    }
                }
            }
            albumStats.photoCount = photoCount;
            albumStats.videoCount = videoCount;
            albumStats.firstFile = hideFile;
            return albumStats;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts rows built from remote files inside one transaction. SQLiteDatabase.insert returns
     * -1 on a constraint failure instead of throwing, so one rejected row does not roll back the
     * others; only an exception skips setTransactionSuccessful and discards the batch. The rotate
     * column is not written.
     */
    private void saveHideFiles(String accountName, ArrayList<PhotoFile> hideFiles) {
        try {
            database.beginTransaction();
            for (PhotoFile hideFile : hideFiles) {
                // Type 2 marks a video and 1 an image, matching how readHideFile decodes the
                // column.
                int type = hideFile.isVideo() ? 2 : 1;
                final ContentValues values = new ContentValues();
                values.put("accountName", accountName);
                values.put("albumId", hideFile.getParentId());
                values.put("uuid", hideFile.getPreviewPath());
                values.put("fileName", hideFile.getMimeType());
                values.put("type", type);
                values.put("size", hideFile.getCreatedTime());
                values.put("changeAlbumTime", hideFile.getModifiedTime());
                values.put("md5", hideFile.getThumbPath());
                values.put("fileId", hideFile.getPreviewPath());
                values.put("thumbnailId", hideFile.getOriginalPath());
                database.insert("hideFile", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes rows for items found on disk. md5, fileId and thumbnailId are left unset, so each new
     * row starts out pending.
     */
    public void insertHideFiles(String accountName, ArrayList<PhotoFile> hideFiles) {
        try {
            database.beginTransaction();
            for (PhotoFile hideFile : hideFiles) {
                int type = hideFile.isVideo() ? 2 : 1;
                ContentValues values = new ContentValues();
                values.put("accountName", accountName);
                values.put("albumId", hideFile.getParentId());
                values.put("uuid", hideFile.getHash());
                values.put("fileName", hideFile.getMimeType());
                values.put("type", type);
                values.put("size", hideFile.getCreatedTime());
                values.put("changeAlbumTime", hideFile.getModifiedTime());
                database.insert("hideFile", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Upserts each remote album: update by account and albumId first, and insert only when no row
     * matched. sortNumber is added only on insert, seeded from the album's createTime, so an
     * existing album keeps its current order across resyncs. localVersion is written by neither
     * branch.
     */
    private void saveAlbums(String accountName, ArrayList<GalleryItem> queryAlbums) {
        try {
            database.beginTransaction();
            for (GalleryItem albumInfo : queryAlbums) {
                String where = "accountName=? and albumId=?";
                String[] args = new String[]{accountName, albumInfo.getGalleryId()};
                ContentValues values = new ContentValues();
                values.put("accountName", accountName);
                values.put("albumId", albumInfo.getGalleryId());
                values.put("createTime", albumInfo.getCreateTime());
                values.put("albumName", albumInfo.getGalleryName());
                values.put("serverVersion", albumInfo.getLastUpdateTime());
                values.put("netImageCount", albumInfo.getPictureNum());
                values.put("netVideoCount", albumInfo.getVideoNum());
                values.put("thumbnailId", albumInfo.getFileId());
                int result = database.update("album", values, where, args);
                if (result <= 0) {
                    values.put("sortNumber", albumInfo.getCreateTime());
                    database.insert("album", null, values);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Creates a local album with only name and timestamps. createTime and sortNumber read the
     * clock separately and may differ by a millisecond. Either way, the new album sorts after
     * older ones in getAlbums because ordering is ascending.
     */
    public void insertAlbum(String accountName, String albumId, String albumName) {
        final ContentValues values = new ContentValues();
        values.put("accountName", accountName);
        values.put("albumId", albumId);
        values.put("albumName", albumName);
        values.put("createTime", System.currentTimeMillis());
        values.put("sortNumber", System.currentTimeMillis());
        database.insert("album", null, values);
    }

    /**
     * The stored name and size come from the File at raw's path. File.length() returns 0 if that
     * file is missing. The row starts out pending because fileId is not set.
     */
    public void insertHideFile(String accountName, String albumId, MediaFile raw,
                               String uuid, long changeAlbumTime) {
        File file = new File(raw.getPath());
        ContentValues values = new ContentValues();
        int type = raw.isVideo() ? 2 : 1;
        values.put("accountName", accountName);
        values.put("albumId", albumId);
        values.put("uuid", uuid);
        values.put("fileName", file.getName());
        values.put("type", type);
        values.put("size", file.length());
        values.put("changeAlbumTime", changeAlbumTime);
        database.insert("hideFile", null, values);
    }

    /**
     * Brings one album's rows in line with the remote file list. localFileIdSet starts with every
     * local fileId and loses each one seen remotely, so whatever remains is deleted.
     * localFileIdSet2 keeps the full set for lookups. A remote file with a known fileId only fills
     * in a missing thumbnailId. With an unknown fileId, a uuid matching a local row attaches
     * fileId and thumbnailId to that row; otherwise the file is inserted. For example, with local
     * fileIds {f1, f2}, remote f1, and a remote f3 whose uuid matches a pending local row, f2 is
     * deleted and the pending row gets f3.
     */
    public void syncHideFiles(String accountName, String albumId, long localVersion,
                              ArrayList<PhotoFile> remoteHideFiles) {
        ArrayList<PhotoFile> deletes = new ArrayList<PhotoFile>();
        ArrayList<PhotoFile> updateThumbFiles = new ArrayList<PhotoFile>();
        ArrayList<PhotoFile> updateThumbFiles2 = new ArrayList<PhotoFile>();
        ArrayList<PhotoFile> insert2 = new ArrayList<PhotoFile>();
        // Comes through readHideFiles, so pending rows whose file is missing are not in these maps
        // and cannot be matched by uuid here.
        ArrayList<PhotoFile> localHideFiles = findHideFilesByAlbum(accountName, albumId);

        HashMap<String, PhotoFile> localFileIdSet = new HashMap<String, PhotoFile>();
        HashMap<String, PhotoFile> localFileIdSet2 = new HashMap<String, PhotoFile>();
        HashMap<String, PhotoFile> localUuidSet = new HashMap<String, PhotoFile>();
        for (PhotoFile localHideFile : localHideFiles) {
            if (!TextUtils.isEmpty(localHideFile.getPreviewPath())) {
                localFileIdSet.put(localHideFile.getPreviewPath(), localHideFile);
                localFileIdSet2.put(localHideFile.getPreviewPath(), localHideFile);
            }
            if (!TextUtils.isEmpty(localHideFile.getHash())) {
                localUuidSet.put(localHideFile.getHash(), localHideFile);
            }
        }
        for (PhotoFile remoteHideFile : remoteHideFiles) {
            String fileId = remoteHideFile.getPreviewPath();
            // Removing an absent or null key leaves the map unchanged.
            localFileIdSet.remove(fileId);
            if (localFileIdSet2.keySet().contains(fileId)) {
                final PhotoFile localHideFile = localFileIdSet2.get(fileId);
                if (TextUtils.isEmpty(localHideFile.getOriginalPath())) {
                    if (!TextUtils.isEmpty(remoteHideFile.getOriginalPath())) {
                        updateThumbFiles.add(remoteHideFile);
                    }
                }
            } else {
                final String uuid = remoteHideFile.getHash();
                if (TextUtils.isEmpty(uuid)) {
                    insert2.add(remoteHideFile);
                } else {
                    if (localUuidSet.keySet().contains(uuid)) {
                        updateThumbFiles2.add(remoteHideFile);
                    } else {
                        insert2.add(remoteHideFile);
                    }
                }
            }
        }

        // Local files whose fileId no longer exists remotely are removed.
        Collection<PhotoFile> deleteList = localFileIdSet.values();
        // The rows are deleted through deleteHideFiles, which matches on uuid, and the same list
        // then goes to HideFileManager.deleteItems.
        if (deleteList.size() > 0) {
            deletes.addAll(deleteList);
            deleteHideFiles(deletes);
            HideFileManager.deleteItems(deletes);
        }

        if (updateThumbFiles.size() > 0) {
            updateThumbnails(updateThumbFiles);
        }

        if (updateThumbFiles2.size() > 0) {
            updateThumbnailsByUuid(updateThumbFiles2);
        }

        // Each batch runs as its own transaction or statement, so an exception in a later step
        // leaves earlier steps applied.
        if (insert2.size() > 0) {
            saveHideFiles(accountName, insert2);
        }

        // Runs even when nothing changed, and only after every batch above has completed without
        // throwing.
        updateLocalVersion(accountName, albumId, localVersion);

    }

    public void renameAlbum(String accountName, String albumId, String albumName) {
        ContentValues values = new ContentValues();
        values.put("albumName", albumName);
        database.update("album", values, "accountName=? and albumId=?",
                new String[]{accountName, albumId});
    }

    /**
     * Uses the same quoted IN list as findHideFilesByAlbums. Returns true only if at least one row
     * was removed.
     */
    public boolean deleteHideFilesByAlbum(String accountName, ArrayList<GalleryEntry> albums) {
        StringBuilder albumIds = new StringBuilder();
        for (int i = 0; i < albums.size(); i++) {
            albumIds.append("'").append(String.valueOf(albums.get(i).getId()).replace("'", "''")).append("'");
            if (i < albums.size() - 1) {
                albumIds.append(",");
            }
        }
        String where = "accountName=? and albumId in (" + albumIds.toString() + ")";
        final int result = database.delete("hideFile", where, new String[]{accountName});
        return result > 0;
    }

    /**
     * Deletes only album rows, all in one transaction. Their files are handled separately by the
     * caller.
     */
    public void deleteAlbums(String accountName, ArrayList<GalleryEntry> albums) {
        try {
            database.beginTransaction();
            for (GalleryEntry album : albums) {
                final String albumId = album.getId();
                final String where = "accountName=? and albumId=?";
                final String[] args = new String[]{accountName, albumId};
                database.delete("album", where, args);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Starts from every local album id and removes each id in the remote list, so the leftovers
     * are albums gone remotely; for example, local A, B and C with remote A and C leaves B.
     * Pending files of those albums go to moveItemsTo and uploaded ones to deleteItems. Then their
     * file rows and album rows are deleted, the remote list is upserted, refreshAlbum runs, and a
     * temp-file clean is requested.
     */
    public void removeAlbums(String accountName, ArrayList<GalleryItem> albums) {
        HashMap<String, GalleryEntry> deleteAlbums = getAlbumIdMap(accountName);
        for (GalleryItem album : albums) {
            deleteAlbums.remove(album.getGalleryId());
        }
        final ArrayList<GalleryEntry> deleteAlbums1 = new ArrayList<GalleryEntry>(deleteAlbums.values());
        if (deleteAlbums1.size() > 0) {
            // The files are read before any rows are deleted, because the file operations below
            // need the data from these rows.
            final ArrayList<PhotoFile> deleteAlbums2 = HideFileDatabase.getInstance().findHideFilesByAlbums(accountName, deleteAlbums1);
            ArrayList<PhotoFile>
                    deleteFiles1 = new ArrayList<PhotoFile>();
            ArrayList<PhotoFile> deleteFiles2 = new ArrayList<PhotoFile>();
            for (PhotoFile deleteAlbum2 : deleteAlbums2) {
                if (TextUtils.isEmpty(deleteAlbum2.getPreviewPath())) {
                    deleteFiles1.add(deleteAlbum2);
                } else {
                    deleteFiles2.add(deleteAlbum2);
                }
            }

            HideFileManager.moveItemsTo(accountName, deleteFiles1);
            HideFileManager.deleteItems(deleteFiles2);
            // File rows are removed before album rows, each after the file operations have used
            // the list read above.
            deleteHideFilesByAlbum(accountName, deleteAlbums1);
            deleteAlbums(accountName, deleteAlbums1);
        }
        // Runs even when no album was removed, so existing albums still get their remote fields
        // refreshed.
        saveAlbums(accountName, albums);
        // Does nothing once the account's isSyncLocal flag has been set.
        refreshAlbum(accountName);
        TempFileCleaner.getInstance().requestClean();
    }

    /**
     * Projects only _id because only the row count matters. True when one or more albums of this
     * account have that name.
     */
    public boolean hasAlbumName(String accountName, String albumName) {
        String where = "accountName=? and albumName=?";
        String args[] = new String[]{accountName, albumName};
        Cursor cursor = null;
        try {
            String columns[] = new String[]{"_id"};
            cursor = database.query("album", columns, where, args, null, null, null);
            return cursor.getCount() == 0 ? false : true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the first matching album; with duplicate names, which one comes first is not fixed
     * because no ORDER BY is given.
     */
    public GalleryEntry getAlbumByName(String accountName, String albumName) {
        Cursor cursor = null;
        String where = "accountName=? and albumName=?";
        String args[] = new String[]{accountName, albumName};
        try {
            cursor = database.query("album", null, where, args, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToNext()) {
                return readAlbum(accountName, cursor);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public GalleryEntry getAlbumById(String accountName, String albumId) {
        Cursor cursor = null;
        String where = "accountName=? and albumId=?";
        String args[] = new String[]{accountName, albumId};
        try {
            cursor = database.query("album", null, where, args, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToNext()) {
                return readAlbum(accountName, cursor);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads only albumId, so each entry carries just the account and id and has no name, counts or
     * cover. Duplicate albumIds collapse into one key.
     */
    public HashMap getAlbumIdMap(String accountName) {
        HashMap<String, GalleryEntry> map = new HashMap<String, GalleryEntry>();
        String where = "accountName=?";
        String args[] = new String[]{accountName};
        String columns[] = new String[]{"albumId"};
        Cursor cursor = null;
        try {
            cursor = database.query("album", columns, where, args, null, null, null);
            if (cursor == null) {
                return map;
            }
            while (cursor.moveToNext()) {
                GalleryEntry album = new GalleryEntry();
                final String albumId = cursor.getString(cursor.getColumnIndexOrThrow("albumId"));
                album.setAccountId(accountName);
                album.setId(albumId);
                map.put(albumId, album);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * Matches on fileId alone, across all accounts, and changes only thumbnailId.
     */
    private void updateThumbnails(ArrayList<PhotoFile> hideFiles) {
        try {
            database.beginTransaction();
            for (PhotoFile hideFile : hideFiles) {
                ContentValues values = new ContentValues();
                values.put("thumbnailId", hideFile.getOriginalPath());
                database.update("hideFile", values, "fileId=?",
                        new String[]{hideFile.getPreviewPath()});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Matches on uuid. Setting fileId here turns a pending row into an uploaded one.
     */
    private void updateThumbnailsByUuid(ArrayList<PhotoFile> hideFiles) {
        try {
            database.beginTransaction();
            for (PhotoFile hideFile : hideFiles) {
                ContentValues values = new ContentValues();
                values.put("thumbnailId", hideFile.getOriginalPath());
                values.put("fileId", hideFile.getPreviewPath());
                database.update("hideFile", values, "uuid=?",
                        new String[]{hideFile.getHash()});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Imports on-disk items into the table once per account, gated by the AppPrefs isSyncLocal
     * flag. Items with a preview path get renameItemDir. Items whose parent id names a known album
     * are inserted unless their uuid is already pending. All others go to moveItemsTo.
     */
    public void refreshAlbum(String accountName) {
        AppPrefs appPrefs = AppPrefs.getInstance();
        if (!appPrefs.isSyncLocal(accountName)) {
            ArrayList<PhotoFile> localHideFiles = HideFileManager.listAllItems(accountName);
            ArrayList<PhotoFile>
                    insert1 = new ArrayList<PhotoFile>();
            ArrayList<PhotoFile> insert2 = new ArrayList<PhotoFile>();
            HideFileDatabase hideFileDatabase = HideFileDatabase.getInstance();
            final Collection<String> localIds = hideFileDatabase.getAlbumIdMap(accountName).keySet();
            // Contains only pending uuids, so the check below catches items already queued for
            // upload; it compares with String.equals.
            final ArrayList pendingUuids = hideFileDatabase.getPendingUuids(accountName);
            for (PhotoFile localHideFile : localHideFiles) {
                if (!TextUtils.isEmpty(localHideFile.getPreviewPath())) {
                    HideFileManager.renameItemDir(localHideFile);
                } else if (!TextUtils.isEmpty(localHideFile.getParentId())
                        && localIds.contains(localHideFile.getParentId())) {

                    if (!pendingUuids.contains(localHideFile.getHash())) {
                        insert2.add(localHideFile);
                    }
                } else {
                    insert1.add(localHideFile);
                }
            }
            HideFileManager.moveItemsTo(accountName, insert1);
            hideFileDatabase.insertHideFiles(accountName, insert2);
            // Set only after both batches finish, so an exception above leaves the flag unset and
            // the import runs again on the next call.
            appPrefs.setSyncLocal(accountName, true);
        }
    }
}
