/*
 * Sends debug, info, warning and error logs to logcat under one fixed tag, and appends them to a
 * file in the external storage root. Logging happens only while DEBUG is true. The static block
 * sets it when storage is mounted and that file already exists, so creating the file turns logging
 * on the next time this class loads. Each level method puts the thread name in front of the
 * caller's tag. write then opens the file through init on first use and appends a formatted line
 * plus any stack trace.
 */
package com.pelvania.c2u.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * @function: 处理日志的输出
 *                 
 */
public class LogUtil {

	// 开启或者关闭log
	public static boolean DEBUG;
	private static final String LOG_FILE_NAME = "15806c156c1a7aedc0359b7e1663c043.log";
	private static final String LOG_TAG_STRING = "cctv";

	static {
		// If storage is mounted but the file is missing, DEBUG keeps its default of false.
		if (LogUtil.isSdCardAvailable()) {
			File f2 = getSDRootFile();
			if ((f2 != null) && (new File(f2, LOG_FILE_NAME).exists())) {
				DEBUG = true;
			}

		} else {
			DEBUG = false;
		}
	}

	/**
	 * Each %t conversion takes its own argument, so write passes the date twice. A line looks like
	 * "[date time][D][main:DBAdapter]message".
	 */
	static final String LOG_ENTRY_FORMAT = "[%tF %tT][%s][%s]%s";

	static final int LOG_LEVEL_DEBUG = 2;
	static final int LOG_LEVEL_INFO = 4;
	static final int LOG_LEVEL_WARN = 8;
	static final int LOG_LEVEL_ERROR = 16;

	/**
	 * All four levels are at least 2, so with this threshold only DEBUG decides whether a call
	 * logs.
	 */
	static final int LOGCAT_LEVEL = LOG_LEVEL_DEBUG;
	static final int FILE_LOG_LEVEL = LOG_LEVEL_DEBUG;

	static final String TAG = LogUtil.class.getName();
	static boolean initialized;
	static PrintStream logStream;

	public static void d(String tag, String msg) {
		if (DEBUG && (LogUtil.LOG_LEVEL_DEBUG >= LOGCAT_LEVEL)) {
			// A tag of "DBAdapter" on the main thread becomes "main:DBAdapter".
			tag = Thread.currentThread().getName() + ":" + tag;

			Log.d(LOG_TAG_STRING, tag + " : " + msg);
			write("D", tag, msg, null);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (DEBUG && (LogUtil.LOG_LEVEL_DEBUG >= LOGCAT_LEVEL)) {

			tag = Thread.currentThread().getName() + ":" + tag;
			Log.d(LOG_TAG_STRING, tag + " : " + msg, tr);
			write("D", tag, msg, tr);
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG && (LogUtil.LOG_LEVEL_ERROR >= LOGCAT_LEVEL)) {
			tag = Thread.currentThread().getName() + ":" + tag;

			Log.e(LOG_TAG_STRING, tag + " : " + msg);
			write("E", tag, msg, null);
		}

	}

	public static void e(String tag, String msg, Throwable tr) {
		if (DEBUG && (LogUtil.LOG_LEVEL_ERROR >= LOGCAT_LEVEL)) {
			tag = Thread.currentThread().getName() + ":" + tag;

			Log.e(LOG_TAG_STRING, tag + " : " + msg, tr);
			write("E", tag, msg, tr);
		}
	}

	public static File getSDRootFile() {
		if (isSdCardAvailable()) {
			return Environment.getExternalStorageDirectory();
		}
		return null;

	}

	public static void i(String tag, String msg) {
		if (DEBUG && (LogUtil.LOG_LEVEL_INFO >= LOGCAT_LEVEL)) {
			tag = Thread.currentThread().getName() + ":" + tag;

			Log.i(LOG_TAG_STRING, tag + " : " + msg);
			write("I", tag, msg, null);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (DEBUG && (LogUtil.LOG_LEVEL_INFO >= LOGCAT_LEVEL)) {
			tag = Thread.currentThread().getName() + ":" + tag;

			Log.i(LOG_TAG_STRING, tag + " : " + msg, tr);
			write("I", tag, msg, tr);
		}
	}

	/**
	 * Creates the file if it is absent and opens it in append mode with autoflush. On an exception
	 * or unmounted storage, initialized stays false, so the next write tries again.
	 */
	public static synchronized void init() {
		if (! initialized) {
			try {
				File f = getSDRootFile();
				if (f != null) {
					File logFile = new File(f, LOG_FILE_NAME);
					logFile.createNewFile();

					Log.d(LOG_TAG_STRING, TAG + " : " + "Log to file : "
							+ logFile);
					if (logStream != null) {
						logStream.close();
					}
					logStream = new PrintStream(
							new FileOutputStream(logFile, true), true);
					initialized = true;
				}
			} catch (Exception e) {
				Log.e(LOG_TAG_STRING, "init log stream failed", e);
			}
		}
	}

	public static boolean isSdCardAvailable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static void w(String tag, String msg) {
		if (DEBUG && (LogUtil.LOG_LEVEL_WARN >= LOGCAT_LEVEL)) {

			tag = Thread.currentThread().getName() + ":" + tag;

			Log.w(LOG_TAG_STRING, tag + " : " + msg);
			write("W", tag, msg, null);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (DEBUG && (LogUtil.LOG_LEVEL_WARN >= LOGCAT_LEVEL)) {
			tag = Thread.currentThread().getName() + ":" + tag;

			Log.w(LOG_TAG_STRING, tag + " : " + msg, tr);
			write("W", tag, msg, tr);
		}
	}

	private static void write(String level, String tag, String msg, Throwable tr) {
		if (!initialized) {
			init();
		}
		// The entry is dropped; clearing initialized makes the next write reopen the stream.
		if ((logStream == null) || logStream.checkError()) {
			// try one more time.
			initialized = false;
			return;
		}

		Date date = new Date();

		logStream.printf(LOG_ENTRY_FORMAT, date, date, level, tag, msg);
		logStream.println();
		if (tr != null) {
			tr.printStackTrace(logStream);
			logStream.println();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (logStream != null) {
			logStream.close();
		}
	}

}
