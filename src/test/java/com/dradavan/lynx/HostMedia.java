/*
 * An in-process MediaStore provider for host tests. install registers it under the media
 * authority; file and png write files to external storage, and add inserts the row for such a file
 * through the content resolver, which lands in insert here. Both tables live in an in-memory
 * SQLite database made in onCreate, and every URI is sent to "video" or "images" by table(Uri).
 * add and call build their rows with the same row(File), so a scanned file and an added one look
 * the same.
 */
package com.dradavan.lynx;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;

/**
 * The device's MediaStore, which the host lacks: image and video rows in SQLite under the
 * media provider's column names, answering the app's queries, inserts and deletes, and the
 * media scanner's "scan_file" call.
 */
public class HostMedia extends ContentProvider {
    /**
     * The columns shared by both tables; onCreate adds orientation to images and duration to
     * video.
     */
    private static final String COMMON = "_id integer primary key, _data text, _size integer,"
            + " _display_name text, title text, mime_type text, date_added integer, date_modified integer,"
            + " datetaken integer, bucket_id text, bucket_display_name text, latitude double, longitude double,"
            + " width integer, height integer";

    SQLiteDatabase db;

    /** Registers a new, empty media provider for this test. */
    public static void install() {
        Robolectric.setupContentProvider(HostMedia.class, MediaStore.AUTHORITY);
    }

    /** A file on the device with the row the media scanner gives it (bucket = its folder). */
    public static Uri add(File file) {
        return RuntimeEnvironment.getApplication().getContentResolver().insert(table(file), row(file));
    }

    /** A file with these bytes at the path on the device's storage (e.g. "DCIM/Camera/a.png"). */
    public static File file(String path, byte[] bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are made first, so a nested path such as DCIM/Camera/a.png can be written
        // into a fresh storage directory.
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), bytes).toFile();
    }

    /** A PNG of one colour at the path on the device's storage. */
    public static File png(String path, int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return file(path, out.toByteArray());
    }

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database, so every newly installed provider starts with
        // empty tables.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images (" + COMMON + ", orientation integer)");
        db.execSQL("create table video (" + COMMON + ", duration integer)");
        return true;
    }

    static String table(Uri uri) {
        // Any URI whose path contains "/video/" goes to the video table; every other path, unknown
        // ones included, goes to images.
        return uri.getPath().contains("/video/") ? "video" : "images";
    }

    static String mime(File file) {
        // URLConnection guesses the type from the file name, except for .mp4, which is set
        // directly; the guess can be null for an unrecognised extension.
        return file.getName().endsWith(".mp4") ? "video/mp4" : URLConnection.guessContentTypeFromName(file.getName());
    }

    static Uri table(File file) {
        String mime = mime(file);
        // A null MIME type falls back to the images table, just like any type that does not start
        // with "video/".
        return mime != null && mime.startsWith("video/")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    static ContentValues row(File file) {
        String bucket = file.getParentFile().getName();
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // The bucket id is the folder name's String.hashCode as text, so DCIM/Camera/a.png and
        // DCIM/Camera/b.png share the bucket "Camera" and the same id.
        v.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(bucket.hashCode()));
        v.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket);
        v.put(MediaStore.MediaColumns.SIZE, file.length());
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime(file));
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // lastModified is in milliseconds and the media date columns hold seconds, hence the
        // division by 1000; both dates get the same value.
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        v.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        return v;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return db.query(table(uri), projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The answer is the request URI with the new row's id appended, as the media provider
        // returns.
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

    /** The media scanner's call (MediaScannerConnection.scanFile): index the file, return its row. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only "scan_file" is handled; any other method gets null.
        if (!"scan_file".equals(method)) {
            return null;
        }
        File file = new File(arg);
        Bundle out = new Bundle();
        // The file is indexed through insert, and the row's content URI is returned under
        // EXTRA_STREAM.
        out.putParcelable(Intent.EXTRA_STREAM, insert(table(file), row(file)));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
