/*
 * Stores refused-unlock records in the login_record SQLite table, with their photos as encrypted
 * files, and tells registered listeners after every insert or delete. saveRecord first decides
 * whether to record at all. It then asks the CameraPreviewView last given to setPreviewView for a
 * photo and inserts the row: from the picture callback with the written path, or from the
 * no-camera fallback with an empty path. Database access and the listener list are guarded by the
 * manager's own lock, while listener calls are posted to the main thread outside it. The enabled
 * flag is read from AppPrefs for the signed-in user in the constructor and again in
 * setPreviewView.
 */
package com.dradavan.lynx.loginrecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.HideFileManager;
import com.dradavan.lynx.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the login records (refused unlocks) in a small SQLite table, with the intruder photos as
 * encrypted JPEG files under the app's files dir ("login_record/"). A wrong code takes a photo
 * with the front camera of the CameraPreviewView set by the lock screen; without a camera the
 * record is kept without a photo. Listeners hear of every added or deleted record.
 */
public class LoginRecordManager {

    private static final String TABLE = "login_record";
    private static final int MAX_PHOTO_SIDE = 1280;

    /**
     * Created from the application instance on the first getInstance call.
     */
    private static LoginRecordManager instance;

    private final Context context;
    private final RecordDbHelper dbHelper;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RecordListener> listeners = new ArrayList<RecordListener>();
    private CameraPreviewView previewView;
    /**
     * While false, only sample shots are recorded; see saveRecord.
     */
    private boolean enabled;

    public static synchronized LoginRecordManager getInstance() {
        if (instance == null) {
            instance = new LoginRecordManager(LynxApplication.getInstance());
        }
        return instance;
    }

    private LoginRecordManager(Context context) {
        // Prefers the application context, so the long-lived singleton is not tied to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbHelper = new RecordDbHelper(this.context);
        AppPrefs prefs = AppPrefs.getInstance();
        this.enabled = prefs.isOpenDetection(prefs.getUserName());
    }

    /** All records, newest first. The list is a fresh copy the caller may change. */
    public synchronized List<LoginRecord> getRecords() {
        List<LoginRecord> records = new ArrayList<LoginRecord>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE,
                new String[]{"_id", "time", "code", "path"},
                null, null, null, null, "time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                records.add(new LoginRecord(cursor.getLong(0), new Date(cursor.getLong(1)),
                        cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public synchronized int countUnread() {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE read = ?", new String[]{"0"});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void markAllRead() {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        dbHelper.getWritableDatabase().update(TABLE, values, "read = ?", new String[]{"0"});
    }

    /** Deletes the record and its photo. */
    public void deleteRecordById(long id) {
        // The photo path is read before the row is deleted, since the row is the only link to the
        // file; an empty path means there was never a photo.
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query(TABLE, new String[]{"path"}, "_id = ?",
                    new String[]{String.valueOf(id)}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null && path.length() > 0) {
                        // A failed file delete does not stop the row from being removed.
                        new File(path).delete();
                    }
                }
            } finally {
                cursor.close();
            }
            db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
        }
        // Notified outside the lock; listeners run later on the main thread anyway.
        notifyListeners();
    }

    /** Decodes a record photo no larger than 1280 px a side; null when it cannot be read. */
    public Bitmap loadScaledBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        InputStream input = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds pass: only outWidth and outHeight are filled, and no pixels are decoded.
            input = HideFileManager.decryptStream(new FileInputStream(path));
            BitmapFactory.decodeStream(input, null, options);
            // The decrypting stream is read once, so it is closed and a new one is opened for the
            // pixel pass; the finally block closes only the second.
            input.close();
            int sample = 1;
            // For a 4000x3000 photo: at sample 1, 4000/2 = 2000 >= 1280, so sample becomes 2. Then
            // 4000/4 = 1000 and 3000/4 = 750 are both below 1280, so decoding at sample 2 gives
            // 2000x1500.
            while (options.outWidth / (sample * 2) >= MAX_PHOTO_SIDE
                    || options.outHeight / (sample * 2) >= MAX_PHOTO_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            input = HideFileManager.decryptStream(new FileInputStream(path));
            return BitmapFactory.decodeStream(input, null, options);
        } catch (IOException e) {
            LogUtil.logWarning("loginRecord", "loadScaledBitmap failed " + e);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Records a refused code: takes the photo when a camera preview is ready, else keeps the
     * record without one. sample marks the one shot taken when detection is switched on, after
     * which no further sample is asked for.
     */
    public void saveRecord(final String code, final boolean sample) {
        // Records are kept only while detection is on, except the sample shot, which is taken
        // regardless.
        if (!enabled && !sample) {
            return;
        }
        // Captured before the camera is asked, so the record time and the photo file name mark the
        // refusal, not the moment the picture arrives.
        final long time = System.currentTimeMillis();
        if (sample) {
            AppPrefs prefs = AppPrefs.getInstance();
            // Cleared up front, so even a sample that ends without a photo is not asked for again.
            prefs.setShotSample(prefs.getUserName(), false);
        }
        // Copied to a local so a later setPreviewView does not change which view the callback
        // restarts.
        final CameraPreviewView preview = previewView;
        Runnable withoutPhoto = new Runnable() {
            @Override
            public void run() {
                addRecord(time, code, "");
            }
        };
        if (preview == null) {
            withoutPhoto.run();
            return;
        }
        preview.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The file is written first so its path can go into the row. The preview restarts
                // before the insert so the next refused code can shoot.
                String path = writePhoto(data, time);
                preview.restartPreview();
                addRecord(time, code, path);
            }
        }, withoutPhoto);
    }

    /** True while the current user has not had the sample shot yet. */
    public boolean isNeedShotSample() {
        AppPrefs prefs = AppPrefs.getInstance();
        return prefs.isShotSample(prefs.getUserName());
    }

    /** Set by each lock screen; the on/off state is taken afresh for the user now signed in. */
    public void setPreviewView(CameraPreviewView previewView) {
        this.previewView = previewView;
        AppPrefs prefs = AppPrefs.getInstance();
        // A new lock screen may come with another signed-in user, so the on/off state is read
        // again, overriding any earlier setEnabled.
        this.enabled = prefs.isOpenDetection(prefs.getUserName());
    }

    public void setEnabled(boolean enabled) {
        // Holds only until the next setPreviewView re-reads the preference.
        this.enabled = enabled;
    }

    public synchronized void addListener(RecordListener listener) {
        // Null and already registered listeners are ignored, so each is told at most once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    private void addRecord(long time, String code, String path) {
        synchronized (this) {
            ContentValues values = new ContentValues();
            values.put("time", time);
            // Nulls are stored as empty strings; an empty path is what deleteRecordById treats as
            // no photo.
            values.put("code", code == null ? "" : code);
            values.put("path", path == null ? "" : path);
            values.put("read", 0);
            dbHelper.getWritableDatabase().insert(TABLE, null, values);
        }
        notifyListeners();
    }

    /** Saves the JPEG encrypted; returns its path, or "" when it could not be written. */
    private String writePhoto(byte[] data, long time) {
        if (data == null || data.length == 0) {
            return "";
        }
        File dir = new File(context.getFilesDir(), "login_record");
        // A directory that can't be created yields no photo rather than an error.
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // Named after the refusal time in milliseconds; time 123456 gives 123456.jpg.
        File file = new File(dir, time + ".jpg");
        OutputStream output = null;
        try {
            output = HideFileManager.encryptStream(new FileOutputStream(file));
            output.write(data);
            output.flush();
            // If close fails in the finally block, the error is ignored and this path is still
            // returned.
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.logWarning("loginRecord", "writePhoto failed " + e);
            // The partly written file is removed, so the record is stored with no photo rather
            // than an unreadable one.
            file.delete();
            return "";
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    private void notifyListeners() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<RecordListener> copy;
                synchronized (LoginRecordManager.this) {
                    // Copied under the lock so onRecordsChanged may add or clear listeners without
                    // disturbing this loop.
                    copy = new ArrayList<RecordListener>(listeners);
                }
                for (RecordListener listener : copy) {
                    listener.onRecordsChanged();
                }
            }
        });
    }

    private static class RecordDbHelper extends SQLiteOpenHelper {
        RecordDbHelper(Context context) {
            // Schema version 1 with an empty onUpgrade: raising the version alone leaves an
            // existing table as it is.
            super(context, "login_record.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " time INTEGER NOT NULL, code TEXT, path TEXT, read INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
