/*
 * Stores device UUIDs as rows of the uuidinfo table through DatabaseHelper, using one shared
 * instance per process. Each method opens the helper, takes a readable or writable database and
 * closes both before it returns, so no connection is held between calls.
 */
package com.valrovan.sdk.uuid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrovan.sdk.common.DatabaseHelper;

public class UuidDatabaseStore implements UuidStore {
    private DatabaseHelper databaseHelper;
	private SQLiteDatabase database;
    private Cursor cursor;
	private Context context;
    private static UuidDatabaseStore instance;

    private UuidDatabaseStore(Context context) {
        this.context = context;
        databaseHelper = new DatabaseHelper(this.context);
    }

    /**
     * The first caller's Context is kept for the life of the process; contexts passed later are
     * ignored.
     */
    public static synchronized UuidStore getInstance(Context context) {
        if (instance == null) {
            instance = new UuidDatabaseStore(context);
        }
        return instance;
    }

    @Override
    public boolean delUuid(String uuid) {
        databaseHelper.open();
        database = databaseHelper.getWritableDb();
        String sql = "delete from uuidinfo where uuid = ?;";
        database.execSQL(sql, new Object[] {uuid});
        databaseHelper.close(null, database);
        return true;
    }

    @Override
    public String getUuid() {
        databaseHelper.open();
        database = databaseHelper.getReadableDb();
        // Ordering by id descending makes the most recently inserted row win; an empty table
        // leaves the result as the empty string.
        cursor = database.rawQuery("select * from uuidinfo order by id desc;", null);
        String uuid = "";
        if (cursor != null && cursor.moveToNext()) {
            uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        }
        databaseHelper.close(cursor, database);
        return uuid;
    }

    @Override
    public boolean saveOrUpdateUUid(String uuid) {
        databaseHelper.open();
        database = databaseHelper.getWritableDb();	
        // Always inserts a new row instead of updating, so older UUIDs stay in the table and
        // getUuid picks the latest by id.
        database.execSQL("insert into uuidinfo(uuid) values(?);", new Object[] {uuid});
        databaseHelper.close(cursor, database);
        return true;
    }
}
