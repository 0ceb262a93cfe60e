/*
 * Converts click records between three forms: one text line per record, a list read back from a
 * file at the root of external storage, and a JSON upload body. formatRecords writes each record
 * as six name:value fields separated by four spaces. parseRecord splits such a line back in the
 * same order, so the two must stay in step. buildUploadJson also stores the user's phone number
 * and device identifier in static fields shared by all callers.
 */
package com.cyvovik.clickrecord;

import android.os.Environment;

import com.cyvovik.util.DesUtil;
import com.cyvovik.gprspush.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClickRecordUtils {
	
	private static String msisdn;
	private static String imei;
	
	/**
	 * 将点击数据记录出来
	 */
	public static String formatRecords(List<ClickRecord> records) {
		// A null field is appended as the text "null", which readRecords later uses to reject the
		// record.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < records.size(); i++) {
				sb.append("modelnumber:").append(records.get(i).getModelNumber())
						.append("    clickcontent:").append(records.get(i).getClickContent())
						.append("    dwelltime:").append(records.get(i).getDwellTime())
						.append("    othercontent:").append(records.get(i).getOtherContent())
						.append("    nextmodel:").append(records.get(i).getNextModel())
						.append("    clicktime:").append(records.get(i).getClickTime())
						.append("\n");
		}
		return sb.toString();
	}
	
	/**
	 * 逐行读取数据文件
	 */
	public static List<ClickRecord> readRecords(String filename) {
		List<ClickRecord> records = new ArrayList<ClickRecord>();
		// When external storage is not mounted, the list comes back empty.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdCardDir = Environment.getExternalStorageDirectory();
			File file = new File(sdCardDir.getAbsolutePath(), filename);
			if (!file.exists()) {
				try {
					// A missing file is created empty, so the first read returns no records.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (file.exists() && file.isFile()) {
				BufferedReader br = null;
				try {
					FileReader fr = new FileReader(file);
					br = new BufferedReader(fr);
					String line = null;
					while ((line = br.readLine()) != null) {
						ClickRecord record = parseRecord(line);
						// A record is kept only if it was parsed and its model number, next model and
						// click content are present and do not contain the text "null".
						if (record != null && record.getModelNumber() != null && record.getNextModel() != null
								&& record.getClickContent() != null
								&& !record.getModelNumber().contains("null") && !record.getNextModel().contains("null") 
								&& !record.getClickContent().contains("null")) {
						    records.add(record);
						}
					}
				} catch(Exception e) {
					// Any failure, including a line that parseRecord cannot handle, ends the read;
					// the records gathered so far are still returned.
					e.printStackTrace();
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return records;
	}
	
	/**
	 * 将点击数据拼接为JSONObject
	 */
	public static JSONObject buildUploadJson(List<ClickRecord> records, AppContext app) 
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, 
			IllegalBlockSizeException, NoSuchPaddingException {
		msisdn = app.getUserMobile();
		imei = app.getDeviceIdentifier();
		JSONArray datas = new JSONArray();
		JSONObject json = new JSONObject();
		// The header fields are written inside the loop, so an empty list yields an empty object;
		// otherwise each pass rewrites them with the same values.
		for (int i = 0; i < records.size(); i++) {
			JSONObject record = new JSONObject();
			try {
				record.put("modules", records.get(i).getModelNumber());
				record.put("nextModules", records.get(i).getNextModel());
				record.put("clickContent", records.get(i).getClickContent());
				record.put("dwellTime", records.get(i).getDwellTime());
				record.put("otherContent", records.get(i).getOtherContent());
				record.put("clickTime", records.get(i).getClickTime());
				// A record whose put throws is not added to datas.
				datas.put(record);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				json.put("datas", datas);
				json.put("ct", "android");
				// The phone number goes through DesUtil.encrypt while the device identifier is
				// sent as is; only JSONException is caught here, so other exceptions the method
				// declares reach the caller.
				json.put("msisdn", DesUtil.encrypt(msisdn));
				json.put("channelId", "1010004");
				json.put("version", app.getAppVersionName());
				json.put("imie", imei);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**
	 * 将一行数据转换为ClickRecord对象
	 */
	private static ClickRecord parseRecord(String line) {
		if (!line.equals("")) {
			// Fields are split on exactly four spaces, the separator formatRecords writes.
			String[] strs = line.split("    ");
			// Missing trailing fields stay null; a line with more than six fields throws
			// ArrayIndexOutOfBoundsException.
			String[] conts = new String[6];
			for (int i = 0; i < strs.length; i++) {
				// Everything after the first ':' is kept, so "clicktime:12:30"
				// yields "12:30". A segment with no ':' yields "".
				String[] entry = strs[i].split(":", 2);
				if (entry.length >= 2) {
					conts[i] = entry[1];
				} else {
					conts[i] = "";
				}
			}
			// The fourth field, written as othercontent, becomes "" when it is missing or when a
			// null was written as "null".
			if (conts[3] == null || conts[3].equals("null")) {
				conts[3] = "";
			}
			// The six values are passed in line order: modelnumber, clickcontent, dwelltime,
			// othercontent, nextmodel, clicktime.
			return new ClickRecord(conts[0], conts[1], conts[2], conts[3], conts[4], conts[5]);
		} else {
			// An empty line gives null, which readRecords skips.
			return null;
		}
	}
}
