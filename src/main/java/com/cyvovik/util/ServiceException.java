/*
 * A runtime exception for service failures; makeToast shows a generic busy message for it. The
 * static helpers cover crash logging: getUncaughtExceptionHandler returns a handler that saves the
 * stack trace through saveErrorLog, sets a preference flag, and then passes the crash to the
 * handler that was the default when it was created.
 */
package com.cyvovik.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.pelvania.c2u.PushEngine;

/**
 * 业务异常。saveErrorLog把异常日志追加到GprsPush/Log/errorlog/errorlog.txt，各条以cyvovik_llgj_errorlogs结尾，
 * 由PeriodicCheckTask读出上传，上传成功后DialogUtils删除该目录。
 */
public class ServiceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/** 提示用户请求失败 */
	public void makeToast(Context context) {
		Toast.makeText(context, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	/** 未捕获异常处理：记录异常日志并标记待发（PeriodicCheckTask下次检查时上传）后交给原来的处理 */
	public static Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
		// The previous default is captured when this method is called, so it must be called before
		// the result is installed as the default. Calling it again after installing chains the
		// handlers.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		return new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				StringWriter trace = new StringWriter();
				ex.printStackTrace(new PrintWriter(trace));
				// The trace is written before the previous handler runs, because on Android the
				// default handler normally ends the process.
				saveErrorLog(trace.toString());
				// The flag is skipped when PushEngine.context is null, but the log file is still
				// written.
				if (PushEngine.context != null) {
					PrefsHelper.putBoolean(PushEngine.context, "send_error_logs_succeed", true);
				}
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		};
	}

	/** 保存异常日志 */
	public static void saveErrorLog(String content) {
		// Without mounted external storage, the log entry is dropped silently.
		if (!FileUtils.isExternalStorageMounted()) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "GprsPush/Log/errorlog");
		dir.mkdirs();
		FileWriter writer = null;
		try {
			// The file is opened in append mode, and the marker is written straight after the
			// trace with no newline, so the marker alone separates entries.
			writer = new FileWriter(new File(dir, "errorlog.txt"), true);
			writer.write(content + "cyvovik_llgj_errorlogs");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
