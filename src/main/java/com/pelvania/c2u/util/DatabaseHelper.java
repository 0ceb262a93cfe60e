/*
 * Creates and versions the "hudee" SQLite database. It holds a single message_status table with a
 * text primary key msg_uuid, a required integer status and an integer time.
 */
package com.pelvania.c2u.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    static final String TABLE_MESSAGE_CREATE =
        "create table message_status(msg_uuid text primary key,msg_status integer not null,msg_time integer);";
    static final String TABLE_MESSGE_NAME = "message_status";
    static final String DATABASE_NAME = "hudee";
    /**
     * Raising this value makes onUpgrade drop the table and recreate it empty, so every stored row
     * is lost.
     */
    static final int DATABASE_VERSION = 1;

    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_MESSAGE_CREATE);
        // Turns off SQLiteDatabase's own locking on this handle.
        db.setLockingEnabled(false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
            + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSGE_NAME);
        onCreate(db);
    }
}
