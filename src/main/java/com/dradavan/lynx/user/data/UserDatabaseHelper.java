/*
 * Opens the user database. onCreate builds user_table keyed by userName. onUpgrade brings a
 * version 1 database up to date by adding the displayName and userType columns when they are
 * missing. Existing rows then get the current AppPrefs user name as displayName and 1 as userType.
 */
package com.dradavan.lynx.user.data;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.LogUtil;

public class UserDatabaseHelper extends SQLiteOpenHelper {

    public UserDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // userName is the primary key, so a second row with the same name is rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_table(userName varchar primary key,"
                + "realPinCode varchar,"
                + "shamPinCode varchar,"
                + "encryKey varchar,"
                + "oldEncryKey varchar,"
                + "storageTotal long,"
                + "storageUsed long,"
                + "inviteCode varchar,"
                + "accessToken varchar,"
                + "displayName varchar,"
                + "userType integer)");
        LogUtil.logDebug("Database", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only upgrades from version 1 add columns; any other old version passes through
        // unchanged.
        if (oldVersion == 1 && newVersion > oldVersion) {
            // The hasColumn checks keep each ALTER from failing when the column already exists.
            if (!AppUtil.hasColumn(db, "user_table", "displayName")) {
                // The default value cannot be bound as an argument, so it is escaped as a literal
                String userName = String.valueOf(AppPrefs.getInstance().getUserName());
                db.execSQL("ALTER TABLE user_table ADD COLUMN displayName " + "varchar default " + DatabaseUtils.sqlEscapeString(userName));
            }
            if (!AppUtil.hasColumn(db, "user_table", "userType")) {
                // Existing rows receive userType 1, the same value UserRepository.getUserType
                // returns when no row is found.
                db.execSQL("ALTER TABLE user_table ADD COLUMN userType " + "integer default 1");
            }
        }
        LogUtil.logDebug("Database", "onUpgrade");
    }
}
