/*
 * Keeps one lazily created repository that opens the user database through UserDatabaseHelper at
 * version 2, holding the writable handle for all reads and writes on user_table. The no-argument
 * getters look up the row for the user name currently in AppPrefs and return null or 0 when there
 * is none. Update methods and getUser take the user name explicitly and match rows on it. Each
 * update returns the number of rows changed, so 0 means no row for that name.
 */
package com.dradavan.lynx.user.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dradavan.lynx.LynxApplication;
import com.dradavan.lynx.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class UserRepository {
    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static UserRepository instance;

    private static String DATABASE_NAME = "user.db";
    /**
     * Version 2 makes UserDatabaseHelper.onUpgrade run on databases created at version 1.
     */
    private static int DATABASE_VERSION = 2;

    private Context context;
    private UserDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    private UserRepository() {
        context = LynxApplication.getAppContext();
        dbHelper = new UserDatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        // getWritableDatabase creates or upgrades the database as needed, so the first getInstance
        // call does that disk work.
        database = dbHelper.getWritableDatabase();
    }

    public static UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository();
        }
        return instance;
    }

    /**
     * 存储空间
     */
    public int addStorageUsed(String userName, long storageAdded) {
        // The current value comes from the AppPrefs user's row, while the sum is written to
        // userName's row; e.g. stored 300 plus 200 writes 500.
        long storageUsed = getStorageUsed() + storageAdded;
        ContentValues values = new ContentValues();
        values.put("storageUsed", storageUsed);

        // Returns the rows updated, 0 when userName has no row.
        return database.update("user_table", values, "userName=?", new String[]{userName});
    }

    /**
     * Overwrites both storage columns with the given values rather than adding to them.
     */
    public int updateStorage(String userName, long storageUsed, long storageTotal) {
        ContentValues values = new ContentValues();
        values.put("storageTotal", storageTotal);
        values.put("storageUsed", storageUsed);

        return database.update("user_table", values, "userName=?", new String[]{userName});
    }

    /**
     * Pin码
     */
    public int updateRealPinCode(String userName, String realPinCode) {
        ContentValues values = new ContentValues();
        values.put("realPinCode", realPinCode);
        return database.update("user_table", values, "userName=?", new String[]{userName});
    }

    public int updateShamPinCode(String userName, String shamPinCode) {
        ContentValues values = new ContentValues();
        values.put("shamPinCode", shamPinCode);

        return database.update("user_table", values, "userName=?", new String[]{userName});
    }

    /**
     * Like the other single-column getters, it queries the AppPrefs user's row and keeps the last
     * value the loop sees; userName is the primary key, so at most one row matches.
     */
    public String getRealPinCode() {
        // Stays null when no row matches or the column itself is null.
        String realPinCode = null;
        String userName = AppPrefs.getInstance().getUserName();
        Cursor cursor = database.query("user_table", null, "userName=?", new String[]{userName}, null, null, null);
        while (cursor.moveToNext()) {
            realPinCode = cursor.getString(cursor.getColumnIndex("realPinCode"));
        }
        cursor.close();
        return realPinCode;
    }

    public String getShamPinCode() {
        String shamPinCode = null;
        String userName = AppPrefs.getInstance().getUserName();
        Cursor cursor = database.query("user_table", null, "userName=?", new String[]{userName}, null, null, null);
        while (cursor.moveToNext()) {
            shamPinCode = cursor.getString(cursor.getColumnIndex("shamPinCode"));
        }
        cursor.close();
        return shamPinCode;
    }

    /**
     * 加密秘钥
     */
    public String getEncryKey() {
        String encryKey = null;
        String userName = AppPrefs.getInstance().getUserName();
        Cursor cursor = database.query("user_table", null, "userName=?", new String[]{userName}, null, null, null);
        while (cursor.moveToNext()) {
            encryKey = cursor.getString(cursor.getColumnIndex("encryKey"));
        }
        cursor.close();
        return encryKey;
    }

    public long getStorageTotal() {
        // Returns 0 when the user has no row.
        long storageTotal = 0;
        String userName = AppPrefs.getInstance().getUserName();
        Cursor cursor = database.query("user_table", null, "userName=?", new String[]{userName}, null, null, null);
        while (cursor.moveToNext()) {
            storageTotal = cursor.getLong(cursor.getColumnIndex("storageTotal"));
        }
        cursor.close();
        return storageTotal;
    }

    public long getStorageUsed() {
        long storageUsed = 0;
        String userName = AppPrefs.getInstance().getUserName();
        Cursor cursor = database.query("user_table", null, "userName=?", new String[]{userName}, null, null, null);
        while (cursor.moveToNext()) {
            storageUsed = cursor.getLong(cursor.getColumnIndex("storageUsed"));
        }
        cursor.close();
        return storageUsed;
    }

    /**
     * 邀请码
     */
    public String getInviteCode() {
        String inviteCode = null;
        String userName = AppPrefs.getInstance().getUserName();
        Cursor cursor = database.query("user_table", null, "userName=?", new String[]{userName}, null, null, null);
        while (cursor.moveToNext()) {
            inviteCode = cursor.getString(cursor.getColumnIndex("inviteCode"));
        }
        cursor.close();
        return inviteCode;
    }

    /**
     * 访问凭证
     */
    public String getAccessToken() {
        String accessToken = null;
        String userName = AppPrefs.getInstance().getUserName();
        Cursor cursor = database.query("user_table", null, "userName=?", new String[]{userName}, null, null, null);
        while (cursor.moveToNext()) {
            accessToken = cursor.getString(cursor.getColumnIndex("accessToken"));
        }
        cursor.close();

        return accessToken;
    }

    /**
     * 显示名字
     */
    public String getDisplayName() {
        String displayName = null;
        String userName = AppPrefs.getInstance().getUserName();
        Cursor cursor = database.query("user_table", null, "userName=?", new String[]{userName}, null, null, null);
        while (cursor.moveToNext()) {
            displayName = cursor.getString(cursor.getColumnIndex("displayName"));
        }
        cursor.close();

        return displayName;
    }

    /**
     * Returns the displayName column, not the userName key.
     */
    public String getUserName() {
        return getDisplayName();
    }

    public long getTotalSpace() {
        return getStorageTotal();
    }

    public long getUsedSpace() {
        return getStorageUsed();
    }

    public int updateAccessToken(String userName, String accessToken) {
        ContentValues values = new ContentValues();
        values.put("accessToken", accessToken);

        return database.update("user_table", values, "userName=?", new String[]{userName});
    }

    /**
     * 用户名
     */
    public List getAllUserNames() {
        List userNames = new ArrayList();
        // Ordered by userName, so the returned list is sorted by that column.
        Cursor cursor = database.query("user_table", null, null, null, null, null, "userName");
        cursor.moveToFirst();
        // Rows whose column 1, realPinCode in creation order, is null are skipped.
        while (!cursor.isAfterLast()) {
            if (cursor.getString(1) != null) {
                userNames.add(cursor.getString(cursor.getColumnIndex("userName")));
            }
            cursor.moveToNext();
        }
        cursor.close();
        return userNames;
    }

    /**
     * With no matching row this returns an empty UserInfo whose userName is null, rather than null
     * itself.
     */
    public UserInfo getUser(String userName) {
        UserInfo userInfo = new UserInfo();
        Cursor cursor = database.query("user_table", null, "userName=?", new String[]{userName}, null, null, null);
        // Fields are filled only when the row exists.
        while (cursor.moveToNext()) {
            userInfo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
            userInfo.setRealPinCode(cursor.getString(cursor.getColumnIndex("realPinCode")));
            userInfo.setShamPinCode(cursor.getString(cursor.getColumnIndex("shamPinCode")));
            userInfo.setEncryKey(cursor.getString(cursor.getColumnIndex("encryKey")));
            userInfo.setOldEncryKey(cursor.getString(cursor.getColumnIndex("oldEncryKey")));
            userInfo.setStorageTotal(cursor.getLong(cursor.getColumnIndex("storageTotal")));
            userInfo.setStorageUsed(cursor.getLong(cursor.getColumnIndex("storageUsed")));
            userInfo.setInviteCode(cursor.getString(cursor.getColumnIndex("inviteCode")));
            userInfo.setAccessToken(cursor.getString(cursor.getColumnIndex("accessToken")));
            userInfo.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
            userInfo.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
        }
        cursor.close();
        return userInfo;
    }

    /**
     * Writes every column, including the pin codes and oldEncryKey; returns the new row id, or -1
     * when SQLite rejects the insert, e.g. for an existing userName.
     */
    public Long insertUser(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("userName", userInfo.getUserName());
        values.put("realPinCode", userInfo.getRealPinCode());
        values.put("shamPinCode", userInfo.getShamPinCode());
        values.put("encryKey", userInfo.getEncryKey());
        values.put("oldEncryKey", userInfo.getOldEncryKey());
        values.put("storageTotal", userInfo.getStorageTotal());
        values.put("storageUsed", userInfo.getStorageUsed());
        values.put("inviteCode", userInfo.getInviteCode());
        values.put("accessToken", userInfo.getAccessToken());
        values.put("displayName", userInfo.getDisplayName());
        values.put("userType", userInfo.getUserType());
        return database.insert("user_table", null, values);
    }

    /**
     * Leaves realPinCode, shamPinCode and oldEncryKey unchanged, and matches the row by userInfo's
     * userName.
     */
    public int updateUser(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("encryKey", userInfo.getEncryKey());
        values.put("storageTotal", userInfo.getStorageTotal());
        values.put("storageUsed", userInfo.getStorageUsed());
        values.put("inviteCode", userInfo.getInviteCode());
        values.put("accessToken", userInfo.getAccessToken());
        values.put("displayName", userInfo.getDisplayName());
        values.put("userType", userInfo.getUserType());
        return database.update("user_table", values, "userName=?", new String[]{userInfo.getUserName()});
    }

    public int getUserType(String userName) {
        // Stays 1 when the user has no row.
        int userType = 1;
        Cursor cursor = database.query("user_table", null, "userName=?", new String[]{userName}, null, null, null);
        while (cursor.moveToNext()) {
            userType = cursor.getInt(cursor.getColumnIndex("userType"));
        }
        cursor.close();
        return userType;
    }
}
