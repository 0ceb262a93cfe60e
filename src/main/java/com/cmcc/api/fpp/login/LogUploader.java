/*
 * Background thread that drains the location-log table. Each pass reads up to
 * FppConstants.LIMIT_100 entries and posts each as its own LogUpReq XML document to
 * ServerConfig.lcopServiceUrl. It then deletes only the entries the server acknowledged with
 * errCode RESULT_CODE_100. Passes repeat with a TIMEOUT_MS_5000 sleep between them until the
 * thread is interrupted, so unacknowledged entries are resent on later passes.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;

import com.cmcc.api.fpp.bean.DeviceInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 定位日志上传线程：定时把日志表中的记录逐条上传到定位服务器，服务器确认(100)后删除
 */
public class LogUploader extends Thread {
	private final Context context;
	/** 是否已通过ApConnector连接CMNET */
	private final boolean cmnet;

	public LogUploader(Context context, boolean cmnet) {
		this.context = context;
		this.cmnet = cmnet;
	}

	@Override
	public void run() {
		// An interrupt during sleep ends the thread. Any other exception is printed and the loop
		// carries on with the next pass, so one failed upload does not stop the uploader.
		while (!isInterrupted()) {
			try {
				uploadLogs();
				Thread.sleep(FppConstants.TIMEOUT_MS_5000);
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void uploadLogs() throws Exception {
		LocationDbHelper dbHelper = LocationDbHelper.getInstance(context);
		ArrayList logs = dbHelper.queryLogs(FppConstants.LIMIT_100);
		if (logs == null || logs.isEmpty()) {
			return;
		}
		// Collects only acknowledged entries, so the deletion below never removes an entry the
		// server did not confirm.
		ArrayList uploaded = new ArrayList();
		try {
		for (int i = 0; i < logs.size(); i++) {
			DeviceInfoBean log = (DeviceInfoBean) logs.get(i);
			XmlBuilder builder = new XmlBuilder();
			builder.createRootElement("LogUpReq");
			builder.addServId(FppConstants.LOG_SERVICE_NAME, builder.getCurrentElement());
			builder.addDeviceInfo(builder.getCurrentElement(), log);
			// Tells the server whether the CMNET connection was made: cmnet=FLAG_ONE if so,
			// cmnet=ZERO_STR if not.
			builder.addParams(builder.getCurrentElement(), "cmnet=" + (cmnet ? FppConstants.FLAG_ONE : FppConstants.ZERO_STR));
			Hashtable result = LocationUtil.parseResultMap(LocationUtil.parseXml(post(builder.toString())));
			if (FppConstants.RESULT_CODE_100.equals(result.get("errCode"))) {
				uploaded.add(log);
			}
		}
		} finally {
			// Runs even when a post or parse throws partway through the list. Entries acknowledged
			// before the failure are still deleted and not sent twice, while the rest wait for the
			// next pass.
			dbHelper.deleteLogs(uploaded);
		}
	}

	/**
	 * Sends the XML as a UTF-8 POST, using TIMEOUT_MS_5000 for both the connect and read timeouts,
	 * and returns the whole response body decoded as UTF-8. With HttpURLConnection, a status of
	 * 400 or above makes getInputStream throw, and that exception reaches uploadLogs.
	 */
	private static String post(String xml) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.lcopServiceUrl).openConnection();
		conn.setConnectTimeout(FppConstants.TIMEOUT_MS_5000);
		conn.setReadTimeout(FppConstants.TIMEOUT_MS_5000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		conn.setRequestProperty("User-Agent", FppConstants.USER_AGENT);
		try {
			OutputStream out = conn.getOutputStream();
			try {
				out.write(xml.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			try {
				// Copies the response until read returns -1 at end of stream.
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			return body.toString("UTF-8");
		} finally {
			// Disconnects even after a failure, so the connection is released on every path.
			conn.disconnect();
		}
	}
}
