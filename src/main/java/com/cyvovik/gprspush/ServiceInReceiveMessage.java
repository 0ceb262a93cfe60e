/*
 * Unbound service that receives four location fields (cities, county, business office, business
 * people) as extras on each start command. It writes their Base64-decoded values into an XML file
 * on external storage and saves the still-encoded values to preferences. It then posts refreshTask
 * to its handler. A field keeps its previous value when the new extra is missing or empty, so
 * values carry over from one start to the next while the service instance lives.
 */
package com.cyvovik.gprspush;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.cyvovik.util.Base64Codec;
import com.cyvovik.util.PrefsHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * 监听Intent改变时的message
 * 
 */
public class ServiceInReceiveMessage extends Service {
	Handler handler = new Handler();
	AppContext appContext = null;
	private int pendingFlag = 0;
	/**
	 * Hold the latest non-empty encoded value of each extra; they start empty and are only ever
	 * replaced by non-empty strings.
	 */
	String cities = "", county = "", businessOffice = "", businessPeople = "";

	/**
	 * Returns null or empty input unchanged, otherwise decodes it as UTF-8; if that charset is
	 * rejected it returns null, which the string concatenation below writes as the text "null".
	 */
	private static String decodeField(final String str) {
		String coded = str;
		if (!TextUtils.isEmpty(coded)) {
			try {
				coded = new String(Base64Codec.decode(coded), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				coded = null;
			}
		}
		return coded;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// The application object is cast to AppContext and used later as the preferences context.
		appContext = (AppContext) getApplication();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Nothing is written, saved or posted unless the intent carries extras.
		if (intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			if (bundle.getString("cities") != null
					&& !"".equals(bundle.getString("cities"))) {
				cities = bundle.getString("cities");
			}
			if (bundle.getString("county") != null
					&& !"".equals(bundle.getString("county"))) {
				county = bundle.getString("county");
			}
			if (bundle.getString("businessoffice") != null
					&& !"".equals(bundle.getString("businessoffice"))) {
				businessOffice = bundle.getString("businessoffice");
			}
			if (bundle.getString("businesspeople") != null
					&& !"".equals(bundle.getString("businesspeople"))) {
				businessPeople = bundle.getString("businesspeople");
			}
			// Each element holds the decoded value of the stored field, which may be from an
			// earlier start if this intent left that field out.
			String userInfo = "<?xml version='1.0' encoding='ISO8859-1'?><information>" + 
					"<cities>" + decodeField(cities) + "</cities>" + 
					"<county>" + decodeField(county) + "</county>" + 
					"<businessoffice>" + decodeField(businessOffice) + "</businessoffice>" + 
					"<businesspeople>" + decodeField(businessPeople) + "</businesspeople>" + 
					"</information>";
			FileWriter fw = null;
			PrintWriter pw = null;
			String FileName = "";
			try {
				// The target path is only set when external storage is mounted; otherwise FileName
				// stays the empty literal and the write is skipped.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String path = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/"
							+ "GprsPush"
							+ "/"
							+ "4sLog"
							+ "/";
					File filedir = new File(path);
					if (!filedir.exists())
						filedir.mkdirs();
					FileName = path + "information" + ".xml";
				}
				// FileName is still the literal assigned above only when storage was not mounted,
				// so this reference comparison skips writing in exactly that case.
				if (FileName != "") {
					File nlf = new File(FileName);
					if (!nlf.exists()) {
						nlf.createNewFile();
					}
					// Opened in overwrite mode, so each start replaces the XML document in the
					// file.
					fw = new FileWriter(nlf, false);
					pw = new PrintWriter(fw);
					pw.println(userInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The PrintWriter is closed before the FileWriter, and errors from either close
				// are ignored so cleanup never throws.
				if (pw != null) {
					try {
						pw.close();
					} catch (Exception e) {
					}
				}
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException e) {
					}
				}
			}
			// The raw encoded values are stored, not the decoded text that went into the XML file.
			PrefsHelper.putString(appContext, "cities",cities);
			PrefsHelper.putString(appContext, "county",county);
			PrefsHelper.putString(appContext, "businessoffice",businessOffice);
			PrefsHelper.putString(appContext, "businesspeople",businessPeople);
			// Posted only after the preferences are written, so refreshTask sees the values from
			// this start.
			handler.post(refreshTask);
		}
		// 0 is START_STICKY_COMPATIBILITY.
		return 0;
	}

	/**
	 * CityCheckHandler bound to this service instance.
	 */
	Handler replyHandler = new CityCheckHandler(
			this);
	/**
	 * Field initializers run before onStartCommand, so this task already exists when it is posted.
	 */
	Runnable refreshTask = new OrderChannelTask(this);
}
