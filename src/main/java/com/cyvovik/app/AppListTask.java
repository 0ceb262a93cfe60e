/*
 * Polls one download by id through the download manager and reports its percentage progress to
 * registered listeners. The constructor runs one query to resolve the status, total_size and
 * bytes_so_far column indexes and to take a first reading. run() then re-queries once per second
 * with those indexes while status is 1 or 2, and pushes each new value through setProgress. A
 * status of 8 when the loop ends sends a final 100.
 */
package com.cyvovik.app;

import android.database.Cursor;

import com.cyvovik.download.DownloadManager;
import com.cyvovik.download.DownloadQuery;

import java.util.Vector;

public class AppListTask implements Runnable {

	private DownloadManager mDownloadManager;
	private String DownLoadId;
	private int progress;
	/**
	 * Listeners are called on whichever thread executes run().
	 */
	private Vector<taskListener> listenerList = new Vector<taskListener>();

	private Cursor mCursor;
	private int mStatusColumnId;

	private int mTotalBytesColumnId;

	private int mCurrentBytesColumnId;
	private int status;
	private long totalBytes;
	private long currentBytes;

	public AppListTask(String downloadid, DownloadManager mDownloadManager) {
		this.mDownloadManager = mDownloadManager;
		this.DownLoadId = downloadid;
		getDownLoadIds();
		progress = getProgressValue(totalBytes, currentBytes);
	}

	public void addListener(taskListener listener) {
		this.listenerList.add(listener);
	}

	/**
	 * Reuses the column indexes found by getDownLoadIds, so the constructor must have run first. A
	 * query with no row sets status to 0, which ends the run loop.
	 */
	private void getBytes() {
		mCursor = getDownCursor(Long.parseLong(DownLoadId));
		if (mCursor.moveToNext()) {
			totalBytes = mCursor.getLong(mTotalBytesColumnId);
			currentBytes = mCursor.getLong(mCurrentBytesColumnId);
			status = mCursor.getInt(mStatusColumnId);
		} else {
			status = 0;
		}
		mCursor.close();
	}

	private Cursor getDownCursor(long minfo_id) {
		long[] lon = new long[1];
		lon[0] = minfo_id;
		DownloadQuery query = new DownloadQuery().setFilterById(lon);
		return mDownloadManager.query(query);
	}

	/**
	 * If this first query returns no row, status keeps its default of 0 and run() returns at once
	 * without notifying anyone.
	 */
	private void getDownLoadIds() {

		mCursor = getDownCursor(Long.parseLong(DownLoadId));
		mStatusColumnId = mCursor.getColumnIndexOrThrow("status");
		mTotalBytesColumnId = mCursor.getColumnIndexOrThrow("total_size");
		mCurrentBytesColumnId = mCursor.getColumnIndexOrThrow("bytes_so_far");
		if (mCursor.moveToNext()) {
			totalBytes = mCursor.getLong(mTotalBytesColumnId);
			currentBytes = mCursor.getLong(mCurrentBytesColumnId);
			status = mCursor.getInt(mStatusColumnId);
		}
		mCursor.close();

	}

	public String getID() {
		return this.DownLoadId;
	}

	public int getProgress() {
		return progress <=100?progress:100;
	}

	/**
	 * Integer percentage with truncation: a total of 2000 and a current of 500 give 50000 / 2000 =
	 * 25. A total of -1 gives 0, while a total of 0 is not special-cased and the division throws
	 * ArithmeticException.
	 */
	public int getProgressValue(long todal, long current) {
		if (todal == -1L) {
			return 0;
		}
		return (int) ((current * 100) / todal);
	}

	private void setProgress(int value) {
		progress = value >100 ? 100: value;
		if (!listenerList.isEmpty()) {
			// Iterates over a copy, so a listener may add or remove listeners during its own
			// callback.
			for (taskListener progressListener : new Vector<taskListener>(listenerList)) {
				progressListener.onProgressChanged(progress);
			}
		}
	}

	public void removeListener(taskListener listener) {
		this.listenerList.remove(listener);
	}

	@Override
	public void run() {
		while (status == 2
				|| status == 1) {
			try {
				Thread.sleep(1000);
				getBytes();
				progress = getProgressValue(totalBytes, currentBytes);
				setProgress(progress);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		if (status == 8)
			setProgress(100);
		// Clears the thread's interrupt flag before returning.
		Thread.interrupted();
	}

	public interface taskListener {

		public void onProgressChanged(int progress);
	}
}
