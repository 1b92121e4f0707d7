/*
 * Lists the image and video files of one media bucket, or of all buckets, from the MediaStore
 * content provider. handleValue starts a thread running ScanRunnable, which calls queryMedia and
 * then deliver, so the queries run off the caller's thread and the list comes back through the
 * main handler. queryMedia merges the two query results and sorts them with
 * ModifiedTimeComparator. Each row becomes a MediaFile only if its path is new within that query
 * and names an existing, non-empty file that is not a directory.
 */
package com.dradavan.lynx.download;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.util.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class MediaScanner implements ValueListener {
    /**
     * {@inheritDoc}
     */
    @Override
    public void handleValue(String bucketId, ScanCallback callback) {
        new Thread(new ScanRunnable(this, bucketId, callback)).start();
    }

    /**
     * Images are added before videos. The sort then compares the value each file got from
     * lastModified, newest first, so the final order mixes both kinds. Collections.sort is stable,
     * so ties keep images ahead of videos.
     */
    ArrayList queryMedia(ContentResolver resolver, String bucketId) {
        ArrayList list = new ArrayList();
        list.addAll(queryImages(resolver, bucketId));
        list.addAll(queryVideos(resolver, bucketId));
        Collections.sort(list, new ModifiedTimeComparator());
        return list;
    }

    /**
     * Deliver the scan result to caller.
     *
     * @param medias   the medias found
     * @param callback the scan callback
     */
    void deliver(ArrayList medias, ScanCallback callback) {
        AppConfig.getMainHandler().post(new ScanResultRunnable(this, callback, medias));
    }

    /**
     * Returns an empty list when the provider returns a null cursor.
     */
    private ArrayList queryImages(ContentResolver resolver, String bucketId) {
        ArrayList list = new ArrayList();
        // Tracks the paths already added, so duplicate rows for one file yield one MediaFile; the
        // set is local, so a path returned by both queries would be kept twice.
        HashSet files = new HashSet();
        Cursor cursor = imageCursor(resolver, bucketId);
        if (cursor != null) {
            try {
                int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int idIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(pathIndex);
                    if (!files.contains(path)) {
                        File file = new File(path);
                        // Skips rows whose file is gone, is a directory or has zero length on
                        // disk, even though the query already asked for SIZE > 0.
                        if (file.exists() && !file.isDirectory() && file.length() > 0) {
                            files.add(path);
                            MediaFile file2 = new MediaFile();
                            file2.setPath(path);
                            file2.setVideo(false);
                            // setSize receives the modification time, the value
                            // ModifiedTimeComparator later sorts on; the thumb and preview paths
                            // receive the bucket id and the bucket display name.
                            file2.setSize(file.lastModified());
                            file2.setThumbPath(cursor.getString(idIndex));
                            file2.setPreviewPath(cursor.getString(nameIndex));
                            list.add(file2);
                        }
                    }
                }
            } finally {
                // The finally block closes the cursor even if reading a row throws.
                cursor.close();
            }
        }
        return list;
    }

    private Cursor imageCursor(ContentResolver resolver, String bucketId) {
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME

        };
        String selection;
        String[] selectionArgs;
        // TextUtils.isEmpty covers both null and empty ids, and either one selects every bucket.
        if (TextUtils.isEmpty(bucketId)) {
            selection = MediaStore.Images.Media.SIZE + " > 0 "
                    + " and " + MediaStore.Images.Media.DATA + " is not null "
                    + " and " + MediaStore.Images.Media.DATA + " <> '' ";
            selectionArgs = null;
        } else {
            selection = MediaStore.Images.Media.SIZE + " > 0"
                    + " and " + MediaStore.Images.Media.DATA + " is not null"
                    + " and " + MediaStore.Images.Media.DATA + " <> ''"
                    + " and " + MediaStore.Images.Media.BUCKET_ID + " = ?";
            // The id is bound as a selection argument rather than pasted into the SQL text.
            selectionArgs = new String[]{bucketId};
        }
        // The provider also sorts newest first, though queryMedia re-sorts the merged list.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc ";
        return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Mirrors queryImages, using the video cursor and setVideo(true); duplicate, missing,
     * directory and empty files are skipped the same way.
     */
    private ArrayList queryVideos(ContentResolver resolver, String bucketId) {
        ArrayList list = new ArrayList();
        HashSet files = new HashSet();
        Cursor cursor = videoCursor(resolver, bucketId);
        if (cursor != null) {
            try {
                int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int idIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(pathIndex);
                    if (!files.contains(path)) {
                        File file = new File(path);
                        if (file.exists() && !file.isDirectory() && file.length() > 0) {
                            files.add(path);
                            MediaFile file2 = new MediaFile();
                            file2.setPath(path);
                            file2.setVideo(true);
                            file2.setSize(file.lastModified());
                            file2.setThumbPath(cursor.getString(idIndex));
                            file2.setPreviewPath(cursor.getString(nameIndex));
                            list.add(file2);
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Applies the same filters as imageCursor to the external video table.
     */
    private Cursor videoCursor(ContentResolver resolver, String bucketId) {
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        };
        String selection;
        String[] selectionArgs;
        if (TextUtils.isEmpty(bucketId)) {
            selection = MediaStore.Video.Media.SIZE + " > 0 "
                    + " and " + MediaStore.Video.Media.DATA + " is not null "
                    + " and " + MediaStore.Video.Media.DATA + " <> '' ";
            selectionArgs = null;
        } else {
            selection = MediaStore.Video.Media.SIZE + " > 0"
                    + " and " + MediaStore.Video.Media.DATA + " is not null"
                    + " and " + MediaStore.Video.Media.DATA + " <> ''"
                    + " and " + MediaStore.Video.Media.BUCKET_ID + " = ?";
            selectionArgs = new String[]{bucketId};
        }
        String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc ";
        return resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
    }
}
