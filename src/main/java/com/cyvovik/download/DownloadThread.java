/*
 * One thread per download id fetches the row's URL over HTTP into the row's file. The row's status
 * is the only stop signal: each write the thread makes is conditional on the status it expects. A
 * pause, restart or delete elsewhere therefore makes the next write match nothing, and the thread
 * returns. The static running and restart sets keep at most one thread per id, and a start request
 * made during a run is remembered and carried out when that run ends.
 */
package com.cyvovik.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * 取回一条下载的文件：经 HTTP 读取下载地址，写到记录的保存位置，边下载边记下已下载字节数。
 * 记录被暂停或删除时停下；继续下载时从已下载的位置用 Range 续传。
 */
final class DownloadThread extends Thread {
	/**
	 * Ids that have a live thread; access is guarded by synchronizing on this set.
	 */
	private static final Set<Long> running = new HashSet<Long>();
	/**
	 * Ids that got a start request while their thread was still running; also guarded by the lock
	 * on running.
	 */
	private static final Set<Long> restart = new HashSet<Long>();

	private final ContentResolver resolver;
	private final Uri contentUri;
	private final Uri rowUri;
	private final long id;

	private DownloadThread(ContentResolver resolver, Uri contentUri, long id) {
		this.resolver = resolver;
		this.contentUri = contentUri;
		this.rowUri = ContentUris.withAppendedId(contentUri, id);
		this.id = id;
	}

	/** 这条下载没有线程在下载时才开一个；已有线程时，待它结束后再开一个 */
	static void start(ContentResolver resolver, Uri contentUri, long id) {
		synchronized (running) {
			if (!running.add(id)) {
				restart.add(id);
				return;
			}
		}
		// The thread is started outside the lock; its id is already marked as running.
		new DownloadThread(resolver, contentUri, id).start();
	}

	@Override
	public void run() {
		try {
			fetch();
		} finally {
			synchronized (running) {
				// The id stays in running during the handover, so no third thread can slip in.
				// Example: pause then resume during a transfer sets the restart flag, the old
				// thread's next update fails, and the new thread continues from bytes_so_far.
				if (restart.remove(id)) {
					new DownloadThread(resolver, contentUri, id).start();
				} else {
					running.remove(id);
				}
			}
		}
	}

	private void fetch() {
		String url;
		File file;
		long offset;
		Cursor cursor = resolver.query(rowUri, new String[] { DownloadManager.COLUMN_URI,
				DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_BYTES_SO_FAR }, null, null, null);
		try {
			// A deleted row means there is nothing to fetch.
			if (cursor == null || !cursor.moveToFirst()) {
				return;
			}
			url = cursor.getString(0);
			file = new File(Uri.parse(cursor.getString(1)).getPath());
			offset = cursor.getLong(2);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			fail(DownloadManager.ERROR_DEVICE_NOT_FOUND);
			return;
		}
		// A fresh download must not overwrite a file that is already there.
		if (offset == 0 && file.exists()) {
			fail(DownloadManager.ERROR_FILE_ALREADY_EXISTS);
			return;
		}
		// Resuming needs the file to be exactly as long as recorded, e.g. offset 4096 with a
		// 4000-byte file fails.
		if (offset > 0 && file.length() != offset) {
			fail(DownloadManager.ERROR_CANNOT_RESUME);
			return;
		}
		ContentValues values = new ContentValues();
		values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_RUNNING);
		// The switch from pending to running fails if the row was paused or removed in the
		// meantime, and then nothing is fetched.
		if (!updateIf(DownloadManager.STATUS_PENDING, values)) {
			return;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (offset > 0) {
				// Requests bytes from offset to the end of the resource.
				conn.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			int code = conn.getResponseCode();
			// A resume needs 206; a 200 would resend the whole resource, and appending that to the
			// partial file would duplicate data.
			if (offset > 0 && code != HttpURLConnection.HTTP_PARTIAL) {
				fail(DownloadManager.ERROR_CANNOT_RESUME);
				return;
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				// Any other HTTP code is stored as the failure reason, e.g. 404.
				fail(code);
				return;
			}
			long length = conn.getContentLengthLong();
			values = new ContentValues();
			// Content length counts only the remaining bytes, so total = offset + length, e.g.
			// 1000 + 4000 = 5000; an unknown length stays -1.
			values.put(DownloadManager.COLUMN_TOTAL_SIZE, length < 0 ? -1 : offset + length);
			values.put(DownloadManager.COLUMN_MEDIA_TYPE, conn.getContentType());
			if (!updateIf(DownloadManager.STATUS_RUNNING, values)) {
				return;
			}
			file.getParentFile().mkdirs();
			FileOutputStream out;
			try {
				// Appends when resuming and truncates when starting fresh.
				out = new FileOutputStream(file, offset > 0);
			} catch (FileNotFoundException e) {
				fail(DownloadManager.ERROR_FILE_ERROR);
				return;
			}
			InputStream in = null;
			try {
				in = conn.getInputStream();
				byte[] buf = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buf)) > 0;) {
					// 先记下字节数再写文件：记录已被暂停或删除时不再写，文件长度与记录一致
					values = new ContentValues();
					values.put(DownloadManager.COLUMN_BYTES_SO_FAR, offset + n);
					if (!updateIf(DownloadManager.STATUS_RUNNING, values)) {
						return;
					}
					out.write(buf, 0, n);
					offset += n;
				}
			} finally {
				// Both streams close on every exit, including a stop caused by a pause.
				out.close();
				if (in != null) {
					in.close();
				}
			}
			values = new ContentValues();
			values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_SUCCESSFUL);
			// Total is set to the bytes actually received, which also replaces a -1 recorded for
			// an unknown length.
			values.put(DownloadManager.COLUMN_TOTAL_SIZE, offset);
			// Success is written only if the row is still running.
			updateIf(DownloadManager.STATUS_RUNNING, values);
		} catch (IOException e) {
			// Network errors and file write errors alike are recorded as ERROR_HTTP_DATA_ERROR.
			fail(DownloadManager.ERROR_HTTP_DATA_ERROR);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 记录仍是 status 状态时才更新，返回是否更新了 */
	private boolean updateIf(int status, ContentValues values) {
		// Every conditional write also refreshes last_modified.
		values.put(DownloadManager.COLUMN_LAST_MODIFIED, System.currentTimeMillis());
		// The row URI adds the id condition, so this matches at most this row, and only while it
		// has the expected status.
		return resolver.update(rowUri, values, DownloadManager.COLUMN_STATUS + " = ?",
				new String[] { String.valueOf(status) }) > 0;
	}

	private void fail(int reason) {
		ContentValues values = new ContentValues();
		values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_FAILED);
		values.put(DownloadManager.COLUMN_REASON, reason);
		values.put(DownloadManager.COLUMN_LAST_MODIFIED, System.currentTimeMillis());
		// Only pending or running rows are marked failed, so a pause or delete that happened at
		// the same time is kept.
		resolver.update(rowUri, values, DownloadManager.COLUMN_STATUS + " IN (?, ?)",
				new String[] { String.valueOf(DownloadManager.STATUS_PENDING), String.valueOf(DownloadManager.STATUS_RUNNING) });
	}
}
