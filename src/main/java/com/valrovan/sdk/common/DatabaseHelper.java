/*
 * SQLiteOpenHelper for the local database ln_uuid.db, whose one table uuidinfo holds uuid text
 * rows under an autoincrement id.
 */
package com.valrovan.sdk.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ln_uuid.db";
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        // Raising DB_VERSION makes SQLiteOpenHelper call onUpgrade, which changes nothing, so the
        // table stays as first created.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table uuidinfo(id integer primary key autoincrement, uuid text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one version of the schema exists so far.
    }

    /**
     * Creates the database on first use and opens it.
     */
    public void open() {
        getWritableDatabase();
    }

    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }

    public SQLiteDatabase getReadableDb() {
        return getReadableDatabase();
    }

    /**
     * Either argument may be null and is then skipped; the cursor is closed before the database it
     * reads from.
     */
    public void close(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }
}
