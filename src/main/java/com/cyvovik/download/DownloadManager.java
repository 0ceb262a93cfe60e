/*
 * Front end to DownloadProvider's table and DownloadThread. enqueue inserts a pending row and
 * starts a thread. Pause, resume and restart change the row's status with updates, and a running
 * thread notices through its own status-checked writes and stops. Resume and restart start a new
 * thread only when their update changed a row. Queries return only this package's rows unless
 * setAccessAllDownloads was called.
 */
package com.cyvovik.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用内的下载管理：下载记录存在 DownloadProvider 的 SQLite 表里，文件由 DownloadThread 经 HTTP
 * 取回。状态值 1 等待、2 下载中、4 暂停、8 完成、16 失败；reason 为失败原因。
 */
public class DownloadManager {
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_URI = "uri";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_LOCAL_URI = "local_uri";
	public static final String COLUMN_MEDIA_TYPE = "media_type";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_REASON = "reason";
	public static final String COLUMN_TOTAL_SIZE = "total_size";
	public static final String COLUMN_BYTES_SO_FAR = "bytes_so_far";
	public static final String COLUMN_LAST_MODIFIED = "last_modified_timestamp";
	public static final String COLUMN_PACKAGE = "notificationpackage";

	public static final int STATUS_PENDING = 1;
	public static final int STATUS_RUNNING = 2;
	public static final int STATUS_PAUSED = 4;
	public static final int STATUS_SUCCESSFUL = 8;
	public static final int STATUS_FAILED = 16;

	public static final int ERROR_FILE_ERROR = 1001;
	public static final int ERROR_HTTP_DATA_ERROR = 1004;
	public static final int ERROR_DEVICE_NOT_FOUND = 1007;
	public static final int ERROR_CANNOT_RESUME = 1008;
	public static final int ERROR_FILE_ALREADY_EXISTS = 1009;

	private final ContentResolver resolver;
	private final String packageName;
	final Uri contentUri;
	/**
	 * While false, query adds a condition that notificationpackage equals packageName.
	 */
	private boolean accessAllDownloads = false;

	public DownloadManager(ContentResolver resolver, String packageName) {
		this.resolver = resolver;
		this.packageName = packageName;
		this.contentUri = DownloadProvider.contentUri(packageName);
	}

	/** 查询时不限于本应用加入的下载 */
	public void setAccessAllDownloads() {
		accessAllDownloads = true;
	}

	/** 加入一条下载并开始下载，返回下载 id */
	public long enqueue(DownloadRequest request) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_URI, request.uri.toString());
		values.put(COLUMN_TITLE, request.title);
		values.put(COLUMN_LOCAL_URI, Uri.fromFile(request.destination).toString());
		// A new row starts pending, with total size -1 for unknown and nothing downloaded; the
		// thread moves it to running.
		values.put(COLUMN_STATUS, STATUS_PENDING);
		values.put(COLUMN_REASON, 0);
		values.put(COLUMN_TOTAL_SIZE, -1L);
		values.put(COLUMN_BYTES_SO_FAR, 0L);
		values.put(COLUMN_LAST_MODIFIED, System.currentTimeMillis());
		values.put(COLUMN_PACKAGE, packageName);
		// The id is the last path segment of the row URI the provider returns.
		long id = Long.parseLong(resolver.insert(contentUri, values).getLastPathSegment());
		// The thread starts after the insert so that the row exists when the thread reads it.
		DownloadThread.start(resolver, contentUri, id);
		return id;
	}

	public Cursor query(DownloadQuery query) {
		List<String> args = new ArrayList<String>();
		String selection = query.selection(args);
		if (!accessAllDownloads) {
			List<String> parts = new ArrayList<String>();
			parts.add(COLUMN_PACKAGE + " = ?");
			if (selection != null) {
				parts.add(selection);
			}
			// The package placeholder comes first in the joined clause, so its argument goes
			// first, e.g. a status 8 query becomes "(notificationpackage = ?) AND ((status = ?))"
			// with args [package, "8"].
			args.add(0, packageName);
			selection = DownloadQuery.join(parts);
		}
		return resolver.query(contentUri, null, selection, args.toArray(new String[args.size()]), query.sortOrder());
	}

	/** 暂停等待中或下载中的下载，下载线程见到状态改变后停下 */
	public void pauseDownload(long id) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_STATUS, STATUS_PAUSED);
		values.put(COLUMN_LAST_MODIFIED, System.currentTimeMillis());
		// Only pending or running rows change; finished, failed or already paused rows are left as
		// they are.
		resolver.update(rowUri(id), values, COLUMN_STATUS + " IN (?, ?)",
				new String[] { String.valueOf(STATUS_PENDING), String.valueOf(STATUS_RUNNING) });
	}

	/** 从已下载的位置继续暂停的下载 */
	public void resumeDownload(long id) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_STATUS, STATUS_PENDING);
		values.put(COLUMN_LAST_MODIFIED, System.currentTimeMillis());
		// Only a paused row is resumed; the new thread continues from bytes_so_far with a Range
		// request.
		if (resolver.update(rowUri(id), values, COLUMN_STATUS + " = ?",
				new String[] { String.valueOf(STATUS_PAUSED) }) > 0) {
			DownloadThread.start(resolver, contentUri, id);
		}
	}

	/** 删掉已下载的部分，从头重新下载 */
	public void restartDownload(long id) {
		// The partial file is removed first, because a pending row with zero bytes and an existing
		// file fails with ERROR_FILE_ALREADY_EXISTS.
		deleteFile(id);
		ContentValues values = new ContentValues();
		values.put(COLUMN_STATUS, STATUS_PENDING);
		values.put(COLUMN_REASON, 0);
		values.put(COLUMN_TOTAL_SIZE, -1L);
		values.put(COLUMN_BYTES_SO_FAR, 0L);
		values.put(COLUMN_LAST_MODIFIED, System.currentTimeMillis());
		// There is no status condition, so restart works from any state; if a thread is still
		// running, start queues a fresh thread to run after it exits.
		if (resolver.update(rowUri(id), values, null, null) > 0) {
			DownloadThread.start(resolver, contentUri, id);
		}
	}

	/** 取消下载：删除记录和已下载的文件 */
	public void removeDownload(long id) {
		deleteFile(id);
		// Once the row is gone, the running thread's next status-checked update matches nothing,
		// so the thread stops.
		resolver.delete(rowUri(id), null, null);
	}

	/** 只从下载列表里移除记录，已下载的文件保留 */
	public void removeDownloads(long[] ids) {
		for (long id : ids) {
			// Each id is deleted separately; downloaded files are kept.
			resolver.delete(rowUri(id), null, null);
		}
	}

	/**
	 * Reads the row's local_uri and deletes that path; a missing row or a null URI deletes
	 * nothing.
	 */
	private void deleteFile(long id) {
		Cursor cursor = resolver.query(rowUri(id), new String[] { COLUMN_LOCAL_URI }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				new File(Uri.parse(cursor.getString(0)).getPath()).delete();
			}
			cursor.close();
		}
	}

	/**
	 * The appended id makes the provider add an _id condition to the statement.
	 */
	private Uri rowUri(long id) {
		return android.content.ContentUris.withAppendedId(contentUri, id);
	}
}
