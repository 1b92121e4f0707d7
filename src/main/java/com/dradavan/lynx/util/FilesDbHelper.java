/*
 * Creates and upgrades the SQLite database "Files.db", which holds two tables. The album table has
 * one row per album and account, with server and local version counters and a sort value. The
 * hideFile table has one row per file inside an album. SQLiteOpenHelper calls onCreate on first
 * open and onUpgrade when the stored version is below DATABASE_VERSION. Because onCreate already
 * builds the full version-4 schema, onUpgrade only adds the columns that older databases lack.
 */
package com.dradavan.lynx.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *
 *创建文件夹和文件表
 */
public class FilesDbHelper extends SQLiteOpenHelper
{
    /**
     * Raising this value makes SQLiteOpenHelper run onUpgrade on existing databases, so onCreate's
     * schema and a matching onUpgrade branch have to change together.
     */
    private static final int DATABASE_VERSION = 4;

    public FilesDbHelper(Context context)
    {
        super(context, "Files.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
    	//创建文件夹和文件表
        db.execSQL("CREATE TABLE album (_id INTEGER PRIMARY KEY,"
                + "accountName TEXT NOT NULL,"//账号名
                + "albumId TEXT NOT NULL,"//文件夹id
                + "createTime INTEGER NOT NULL,"//创建时间
                + "albumName TEXT NOT NULL," //文件夹名称
                + "serverVersion INTEGER," //服务器上的版本号
                + "localVersion INTEGER,"//本地版本号
                + "netImageCount TEXT,"//服务端图片数量
                + "netVideoCount TEXT," //服务端视频数量 
                + "thumbnailId TEXT,"//服务端取文件夹缩略图的id
                + "sortNumber INTEGER" //排序的值
                + " )");
        //创建隐藏文件表
        db.execSQL("CREATE TABLE hideFile (_id INTEGER PRIMARY KEY,"
                + "accountName TEXT NOT NULL,"
                + "albumId TEXT NOT NULL,"
                + "uuid TEXT NOT NULL,"
                + "fileName TEXT NOT NULL,"
                + "type INTEGER NOT NULL,"
                + "size INTEGER NOT NULL,"
                + "changeAlbumTime INTEGER NOT NULL,"
                + "md5 TEXT,"
                + "fileId TEXT,"
                + "thumbnailId TEXT,"
                + "uploadTime INTEGER,"
                + "rotate INTEGER"
                + " )");
    }

    /**
     * The two branches are separate ifs, not else-ifs, so steps chain: an upgrade from 1 to 4 runs
     * both, one from 2 or 3 only adds rotate, and one from 4 does nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	//从版本1升级时给album表增加排序列，版本4以前的升级给hideFile表增加rotate列
        
        if (oldVersion==1&&newVersion>oldVersion)
        {
            // The whole sortNumber step is skipped when AppUtil.hasColumn returns true.
            if (!AppUtil.hasColumn(db, "album", "sortNumber"))
            {
                db.execSQL("ALTER TABLE album ADD COLUMN sortNumber integer");
                
                // Existing rows get sortNumber seeded from their createTime, so albums that were
                // already stored keep an ordering by creation time.
                Cursor cursor = null;
                try
                {
                    // All row updates share one transaction. If the loop throws before
                    // setTransactionSuccessful, endTransaction in the finally block rolls every
                    // update back. The ALTER above ran earlier and is not part of this
                    // transaction.
                    db.beginTransaction();
                    cursor = db.query("album", null, null, null, null, null, null);
                    if (cursor != null)
                    {
                        while (cursor.moveToNext())
                        {
                            long sortNumber =
                                cursor.getLong(cursor.getColumnIndexOrThrow("createTime"));
                            String account =
                                cursor.getString(cursor.getColumnIndexOrThrow("accountName"));
                            String albumId =
                                cursor.getString(cursor.getColumnIndexOrThrow("albumId"));
                            
                            ContentValues values = new ContentValues();
                            values.put("sortNumber", sortNumber);
                            
                            // The update matches on accountName and albumId rather than _id. Every
                            // row sharing that pair is rewritten on each visit, so it ends up with
                            // the createTime of the last such row the cursor reaches.
                            db.update("album",
                                values,
                                "accountName=? AND albumId=?",
                                new String[] {
                                    account, albumId});
                        }
                    }
                    db.setTransactionSuccessful();
                }
                finally
                {
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                    db.endTransaction();
                }
            }
        }
        
        if (oldVersion < 4 && newVersion > oldVersion)
        {
            //版本4以前升级，给hideFile表增加rotate列
            if (HideFileDatabase.tableLacksColumn(db, "hideFile", "rotate"))
            {
                db.execSQL("ALTER TABLE hideFile ADD COLUMN rotate integer");
            }
        }
    }
}
