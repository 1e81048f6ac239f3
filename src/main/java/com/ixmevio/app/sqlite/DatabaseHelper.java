/*
 * Stores one row of details per app in a single SQLite table and reads the rows back through
 * cursors. SQLiteOpenHelper runs onCreate to build the table the first time the database is
 * opened. insertData adds rows, getAllData and getAllSearchData return rows sorted by app name,
 * getDataWithID fetches one row by key, and deleteData empties the table. The table and column
 * names come from Const, so the literal names in onCreate must stay equal to those constants.
 */
package com.ixmevio.app.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixmevio.app.utils.Const;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Name
    public static final String DATABASE_NAME = Const.dbName;

    // Table Name
    public static final String TABLE_NAME = Const.tbName;

    // Table columns
    public static final String COL_1 = Const.id;
    public static final String COL_2 = Const.appName;
    public static final String COL_3 = Const.installedPackage;
    public static final String COL_4 = Const.sourceDir;
    public static final String COL_5 = Const.launchActivity;
    public static final String COL_6 = Const.minSdkVersion;
    public static final String COL_7 = Const.targetSdkVersion;
    public static final String COL_8 = Const.icon;
    public static final String COL_9 = Const.enabled;
    public static final String COL_10 = Const.permissions;
    public static final String COL_11 = Const.firstInstallTime;
    public static final String COL_12 = Const.lastModified;


    /**
     * The schema version is fixed at 1, so the helper calls onUpgrade only if a stored database
     * has a lower version number.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every value, flags and times included, is stored as TEXT. ID is filled by AUTOINCREMENT,
        // which is why insertData never supplies COL_1.
        db.execSQL("create table " + TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, appName TEXT, " +
                "InstalledPackage TEXT, sourceDir TEXT, launchActivity TEXT, minSdkVersion TEXT, " +
                "targetSdkVersion TEXT, icon TEXT, enabled TEXT, permissions TEXT, " +
                "firstInstallTime TEXT, lastModified TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }

    public boolean insertData(String appName, String appPackage, String sourceDir,
                              String launchActivity, String minSdkVersion, String targetSdkVersion,
                              String icon, String enabled, String permissions,
                              String firstInstallTime, String lastModified) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, appName);
        contentValues.put(COL_3, appPackage);
        contentValues.put(COL_4, sourceDir);
        contentValues.put(COL_5, launchActivity);
        contentValues.put(COL_6, minSdkVersion);
        contentValues.put(COL_7, targetSdkVersion);
        contentValues.put(COL_8, icon);
        contentValues.put(COL_9, enabled);
        contentValues.put(COL_10, permissions);
        contentValues.put(COL_11, firstInstallTime);
        contentValues.put(COL_12, lastModified);

        // insert returns the new row ID, or -1 if the insert fails, so any failure is reported as
        // false.
        long result = db.insert(TABLE_NAME, null, contentValues);
        return result != -1;
    }

    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + COL_2 + " ASC", null);
    }

    public Cursor getAllSearchData(String text) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The term is wrapped in % so it matches anywhere in the name: "map" finds "Road Maps",
        // because SQLite LIKE ignores ASCII case. A % or _ inside the text also acts as a
        // wildcard.
        return db.rawQuery("select * from " + TABLE_NAME + " WHERE " + COL_2 + " like ? ORDER BY " +
                COL_2 + " ASC", new String[]{"%" + text + "%"});
    }

    public Cursor getDataWithID(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // id is an int, so the concatenation yields a plain number. Because ID is the primary key,
        // the cursor holds at most one row.
        return db.rawQuery("select * from " + TABLE_NAME + " WHERE " + COL_1 + "=" + id, null);
    }

    public Integer deleteData() {
        // A where clause of "1" deletes every row and makes delete return the count of rows
        // removed.
        return this.getWritableDatabase().delete(TABLE_NAME, "1", null);
    }
}
