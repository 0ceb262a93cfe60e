/*
 * ContentProvider over one SQLite table. Row URIs (base plus id) are handled by rewriting the
 * statement: where and args add an _id condition and put the id first among the arguments. Every
 * change that affects rows notifies the base URI, which is also the notification URI set on query
 * cursors, so an open cursor hears about changes to any row. The helper is created in onCreate,
 * and the database file is opened on first use.
 */
package com.cyvovik.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 下载记录表（SQLite），content://<包名>.downloads/my_downloads[/id]。改动后通知观察者，
 * 下载列表据此刷新。
 */
public class DownloadProvider extends ContentProvider {
	private static final String TABLE = "downloads";
	private SQLiteOpenHelper helper;

	static Uri contentUri(String packageName) {
		return Uri.parse("content://" + packageName + ".downloads/my_downloads");
	}

	@Override
	public boolean onCreate() {
		// Version 1 with an empty upgrade; the table is created when the database file is first
		// made.
		helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Column names come from DownloadManager's constants, so the schema and the
				// callers stay in step through them.
				db.execSQL("CREATE TABLE " + TABLE + " (" + DownloadManager.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ DownloadManager.COLUMN_URI + " TEXT, " + DownloadManager.COLUMN_TITLE + " TEXT, "
						+ DownloadManager.COLUMN_LOCAL_URI + " TEXT, " + DownloadManager.COLUMN_MEDIA_TYPE + " TEXT, "
						+ DownloadManager.COLUMN_STATUS + " INTEGER, " + DownloadManager.COLUMN_REASON + " INTEGER, "
						+ DownloadManager.COLUMN_TOTAL_SIZE + " INTEGER, " + DownloadManager.COLUMN_BYTES_SO_FAR + " INTEGER, "
						+ DownloadManager.COLUMN_LAST_MODIFIED + " INTEGER, " + DownloadManager.COLUMN_PACKAGE + " TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** 行地址（…/my_downloads/id）时把 id 加进条件 */
	private static String where(Uri uri, String selection) {
		// The base path has one segment (my_downloads); a row URI has two.
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		String byId = DownloadManager.COLUMN_ID + " = ?";
		// Example: updating .../my_downloads/7 with "status = ?" gives "_id = ? AND (status = ?)",
		// and args puts "7" before the caller's arguments.
		return selection == null ? byId : byId + " AND (" + selection + ")";
	}

	/** 行地址时 id 作为第一个参数 */
	private static String[] args(Uri uri, String[] selectionArgs) {
		if (uri.getPathSegments().size() < 2) {
			return selectionArgs;
		}
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		// parseId reads the trailing number, e.g. 7 from .../my_downloads/7.
		args[0] = String.valueOf(ContentUris.parseId(uri));
		for (int i = 0; i < n; i++) {
			args[i + 1] = selectionArgs[i];
		}
		return args;
	}

	private void notifyChange(Uri uri) {
		Context context = getContext();
		// The base URI is notified whichever row changed, matching the notification URI set on
		// cursors.
		context.getContentResolver().notifyChange(contentUri(context.getPackageName()), null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where(uri, selection), args(uri, selectionArgs), null,
				null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), contentUri(getContext().getPackageName()));
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 on failure, and that value becomes the last segment of
		// the returned URI.
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		notifyChange(uri);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
		// Updates that match nothing cause no refresh, such as a thread's status-checked write
		// after a pause; insert notifies every time.
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(TABLE, where(uri, selection), args(uri, selectionArgs));
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
