/*
 * scanFile and scanMedia each insert one row into the external image or video table, filled from
 * the file's name, size and absolute path and the current time. shareFile and shareMedia delete
 * every row of that table whose DATA column equals the given path. A path deletes a row only if it
 * matches the stored absolute path character for character. The four methods keep no state and
 * need no call order.
 */
package com.dradavan.lynx.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * Adds image and video files to the media store and removes their entries again.
 */
public class MediaStoreIndexer implements MediaSharer {

    @Override
    public void scanFile(final Context context, final String filePath) {
        final File file = new File(filePath);
        // A missing file adds no row; scanMedia has no such check.
        if (!file.exists()) {
            return;
        }

        // Every image is labelled with this wildcard type, whatever its real format.
        final String mimeName = "image/*";

        final ContentValues values = new ContentValues();
        // Seconds since the epoch, truncated: 1700000000123 ms becomes 1700000000. DATE_MODIFIED
        // and DATE_ADDED take it as is; DATE_TAKEN takes it in milliseconds.
        final long now = System.currentTimeMillis() / 1000;
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, now * 1000L);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, now);
        values.put(MediaStore.Images.Media.DATE_ADDED, now);
        // Orientation is always recorded as 0 degrees.
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());

        // No location is known, so the coordinates are never written.
        final double mLatitude = 0d;
        final double mLongitude = 0d;
        if (mLatitude != 0d || mLongitude != 0d) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, mLatitude);
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, mLongitude);
        }

        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        // The Uri of the new row is not kept, so callers cannot tell whether the insert worked.
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public void shareFile(final Context context, final String filePath) {
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();

        // The path is bound to the ? placeholder, so its characters are never read as SQL; the
        // count of deleted rows is dropped.
        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[] {
                    filePath
                });
    }
    
    
    @Override
    public void scanMedia(final Context context, final String mediaPath) {
        final long now = System.currentTimeMillis() / 1000;
        // For a missing file, File.length() returns 0, so the row records size 0.
        final File file = new File(mediaPath);

        final ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
        values.put(MediaStore.Video.Media.DATE_TAKEN, now * 1000L);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, now);
        values.put(MediaStore.Video.Media.DATE_ADDED, now);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());

        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
        
        

    @Override
    public void shareMedia(final Context context, final String mediaPath) {
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        
         // Same match as shareFile, but on the video table.
         resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{mediaPath});
     }
    
}
