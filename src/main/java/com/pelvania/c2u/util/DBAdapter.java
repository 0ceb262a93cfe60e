/*
 * Stores each message's delivery status in the message_status SQLite table, keyed by message id,
 * with a status and a time. A single lazily created instance holds a DatabaseHelper built from
 * PushEngine.context. open() sets the db handle that every query, insert, update and delete uses,
 * so it must run before them. getAllMsg is the exception: it opens and closes the database itself.
 * getAllMsg and saveAllMsg exchange all rows as a map of "status|time" strings.
 */
package com.pelvania.c2u.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvania.c2u.PushEngine;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DBAdapter {

    /**
     * Values stored in msg_status: 0 once acknowledged, 1 while only received.
     */
    public static final int VALUE_MSG_ACKED = 0;
    public static final int VALUE_MSG_RECEIVERED = 1;

    public static final String KEY_MSG_STATUS = "msg_status";
    public static final String KEY_MSG_TIME = "msg_time";
    private static final String KEY_MSG_UUID = "msg_uuid";

    static final String TAG = "DBAdapter";

    private static DBAdapter instance = null;
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    private static final String[] QUERY_KEY_LIST = { KEY_MSG_UUID, KEY_MSG_STATUS,
        KEY_MSG_TIME };

    /**
     * Creates the instance on the first call; the constructor needs PushEngine.context to be set
     * already.
     */
    public static DBAdapter getInstance() {
        if (instance == null) {
            instance = new DBAdapter();
        }
        return instance;
    }

    private final Object mClientAppsDBLock = new Object();

    private DBAdapter() {
        DBHelper = new DatabaseHelper(PushEngine.context);
    }

    /**
     * Sets the row's status to VALUE_MSG_ACKED; returns true only when a row with that id existed.
     */
    public boolean changeMsgStatus(String msgId) {
        ContentValues values = new ContentValues();
        values.put(KEY_MSG_STATUS, VALUE_MSG_ACKED);
        return db.update(DatabaseHelper.TABLE_MESSGE_NAME, values, KEY_MSG_UUID + "=?",
            new String[] { msgId }) > 0;
    }

    public void clearMsg() {
        Date date = Calendar.getInstance().getTime();
        // SQLite computes the cutoff itself. It selects rows whose msg_time is more than 604800000
        // ms (seven days) before the current epoch milliseconds, and the loop deletes them one at
        // a time by id.
        Cursor cursor = db.query(DatabaseHelper.TABLE_MESSGE_NAME, QUERY_KEY_LIST,
            KEY_MSG_TIME + " < " + date.getTime() + "- 604800000", null, null, null, null);
        if ((cursor != null) && cursor.moveToFirst()) {
            do {
                db.delete(
                    DatabaseHelper.TABLE_MESSGE_NAME,
                    KEY_MSG_UUID + "=?",
                    new String[] { cursor.getString(cursor.getColumnIndex(KEY_MSG_UUID)) });

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    public void close() {
        DBHelper.close();
    }

    /**
     * Closes the helper before returning, so a caller that had opened the database must call
     * open() again before using db. Each value is "status|time"; status 1 with time 5000 gives
     * "1|5000".
     */
    public HashMap<String, String> getAllMsg() {
        HashMap<String, String> map = new HashMap<String, String>();
        open();
        Cursor cursor = db.query(DatabaseHelper.TABLE_MESSGE_NAME, QUERY_KEY_LIST, null, null,
            null, null, null);
        if ((cursor != null) && cursor.moveToFirst()) {
            do {
                String msgUuid = cursor.getString(cursor.getColumnIndex(KEY_MSG_UUID));
                int msgStatus = cursor.getInt(cursor.getColumnIndex(KEY_MSG_STATUS));
                long msgTime = cursor.getLong(cursor.getColumnIndex(KEY_MSG_TIME));
                StringBuilder sb = new StringBuilder();
                map.put(msgUuid, sb.append(msgStatus).append("|").append(msgTime).toString());
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return map;

    }

    /**
     * Returns every row with no filter; the caller owns the cursor and must close it.
     */
    public Cursor getAllNotAckedTitles() {
        return db.query(DatabaseHelper.TABLE_MESSGE_NAME, QUERY_KEY_LIST, null, null, null,
            null, null);
    }

    /**
     * The cursor is moved to its first row; when no row matches, that move fails, so check it
     * before reading.
     */
    public Cursor getMsg(String uuid) {
        Cursor mCursor = db.query(DatabaseHelper.TABLE_MESSGE_NAME, QUERY_KEY_LIST,
            KEY_MSG_UUID + "=?", new String[] { uuid }, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public DBAdapter open() {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * msg_uuid is the primary key, so inserting a repeated id fails and insert returns -1.
     */
    public long receiverMessage(String msgId, long msgTime) {
        ContentValues values = new ContentValues();
        values.put(KEY_MSG_UUID, msgId);
        values.put(KEY_MSG_STATUS, VALUE_MSG_RECEIVERED);
        values.put(KEY_MSG_TIME, msgTime);
        long rowId = db.insert(DatabaseHelper.TABLE_MESSGE_NAME, null, values);
        return rowId;
    }

    /**
     * Restores rows from getAllMsg's format. A value that does not split into exactly two parts is
     * skipped, and a non-numeric part throws NumberFormatException.
     */
    public void saveAllMsg(HashMap<String, String> map) {
        if (map == null || map.size() <= 0) {
            return;
        }
        String[] msgStatus;
        for (String msgId : map.keySet()) {
            // entries are "status|time", as written by getAllMsg
            if ((msgStatus = map.get(msgId).split("\\|")) != null && msgStatus.length == 2) {
                saveMessage(msgId, Integer.parseInt(msgStatus[0]), Long.parseLong(msgStatus[1]));
            }
        }
    }

    public long saveMessage(String msgId, int msgStatus, long msgTime) {
        ContentValues values = new ContentValues();
        values.put(KEY_MSG_UUID, msgId);
        values.put(KEY_MSG_STATUS, msgStatus);
        values.put(KEY_MSG_TIME, msgTime);
        long rowId = db.insert(DatabaseHelper.TABLE_MESSGE_NAME, null, values);
        return rowId;
    }

    /**
     * Deletes the row entirely; returns true only when a row with that id was removed.
     */
    public boolean successAckedMessage(String msgId) {
        return db.delete(DatabaseHelper.TABLE_MESSGE_NAME,
                KEY_MSG_UUID + "=?", new String[] { msgId }) > 0;
    }
}
