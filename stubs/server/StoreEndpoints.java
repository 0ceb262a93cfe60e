/*
 * Part of the stand-in for the operator's app server (see AppServer): the app store
 * (api.appmarket.example app/...), the installed-app update check (api.updates.example
 * app/appUpdateDatas), the app logos and the apk files (apk/<package>.apk, with Range support so a
 * paused download can resume). Every answer is computed from the server's app list (Data.apps).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class StoreEndpoints {
	static final String STORE = "http://api.appmarket.example/";
	static final int PAGE_SIZE = 10;
	static final int CLIENT_APK_SIZE = 64 * 1024;

	private StoreEndpoints() {
	}

	static void install(AppServer server) {
		server.on("app/getBanner", StoreEndpoints::banner);
		server.on("app/getAppDatas", StoreEndpoints::appList);
		server.on("app/getSearchDatas", StoreEndpoints::search);
		server.on("app/getRecommend", StoreEndpoints::recommend);
		server.on("app/getAppDetailDatas", StoreEndpoints::detail);
		server.on("app/getGuessYou", StoreEndpoints::guessYou);
		server.on("app/appUpdateDatas", StoreEndpoints::updates);
		server.on("app/logo", StoreEndpoints::logo);
		for (StoreApp app : server.data.apps) {
			server.on(apkPath(app), (s, r) -> apk(app, r));
		}
		// the client's own new version (Data.update, answered by HomeEndpoints' updateVersion)
		if (server.data.update != null && server.data.update.getDownloadUrl() != null) {
			String seed = "GprsPushApp_" + server.data.update.getVersionName();
			server.on(URI.create(server.data.update.getDownloadUrl()).getPath().substring(1),
					(s, r) -> file(apkBytes(seed, CLIENT_APK_SIZE), r));
		}
	}

	static String apkPath(StoreApp app) {
		return "apk/" + app.packageName + ".apk";
	}

	private static String decode(String base64) {
		return base64 == null ? null : new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** One app as the list beans (AppBean.App) read it. */
	private static Map<String, Object> listItem(StoreApp app) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("app_id", app.id);
		m.put("app_title", app.title);
		m.put("app_downs", app.downs + "次下载");
		m.put("app_version", app.version);
		m.put("appsize", size(app.size));
		m.put("packagename", app.packageName);
		Map<String, String> logo = new LinkedHashMap<String, String>();
		logo.put("logo65", STORE + "app/logo?id=" + app.id);
		m.put("logodatas", logo);
		return m;
	}

	static String size(long bytes) {
		return bytes >= 1024 * 1024 ? String.format("%.2fMB", bytes / 1048576.0) : String.format("%.2fKB", bytes / 1024.0);
	}

	/** A page (1-based) of the list as AppBean: datas, datasSize (all matches), next_page. */
	private static AppServer.Reply page(List<StoreApp> apps, int page, int size) {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		for (int i = (page - 1) * size; i >= 0 && i < apps.size() && i < page * size; i++) {
			datas.add(listItem(apps.get(i)));
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("dataType", "app");
		m.put("success", "1");
		m.put("datas", datas);
		m.put("datasSize", String.valueOf(apps.size()));
		m.put("next_page", String.valueOf(page * size < apps.size() ? page + 1 : 1));
		return AppServer.Reply.json(m);
	}

	private static List<StoreApp> byDowns(List<StoreApp> apps) {
		List<StoreApp> list = new ArrayList<StoreApp>(apps);
		list.sort(Comparator.comparingLong((StoreApp a) -> a.downs).reversed());
		return list;
	}

	static AppServer.Reply banner(AppServer server, AppServer.Request r) {
		List<StoreApp> apps = new ArrayList<StoreApp>();
		for (StoreApp app : server.data.apps) {
			if (app.banner > 0) {
				apps.add(app);
			}
		}
		apps.sort(Comparator.comparingInt(a -> a.banner));
		List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
		for (StoreApp app : apps) {
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("app_id", app.id);
			m.put("app_title", app.title);
			m.put("imgurl", STORE + "app/logo?id=" + app.id + "&banner=1");
			m.put("orders", String.valueOf(app.banner));
			datas.add(m);
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("dataType", "banner");
		m.put("success", "1");
		m.put("datas", datas);
		return AppServer.Reply.json(m);
	}

	/**
	 * The tab lists: parent_type 1 recommended, 2 software, 3 games; with app_type (a category, in
	 * Base64) only that category, appOrders 1 newest first, 2 most downloaded first.
	 */
	static AppServer.Reply appList(AppServer server, AppServer.Request r) {
		String parent = r.param("parent_type");
		String category = decode(r.param("app_type"));
		List<StoreApp> apps = new ArrayList<StoreApp>();
		for (StoreApp app : server.data.apps) {
			boolean in = "1".equals(parent) ? app.recommended : app.parentType.equals(parent);
			if (in && (category == null || category.equals(app.category))) {
				apps.add(app);
			}
		}
		if ("1".equals(r.param("appOrders"))) {
			apps.sort(Comparator.comparing((StoreApp a) -> a.updateTime).reversed());
		} else {
			apps = byDowns(apps);
		}
		return page(apps, number(r.param("data_page"), 1), PAGE_SIZE);
	}

	/** search_app: a page of the apps whose title holds the words; app_name: the titles to suggest. */
	static AppServer.Reply search(AppServer server, AppServer.Request r) {
		boolean think = r.param("app_name") != null;
		String words = decode(think ? r.param("app_name") : r.param("search_app")).trim().toLowerCase();
		List<StoreApp> apps = new ArrayList<StoreApp>();
		for (StoreApp app : byDowns(server.data.apps)) {
			if (!words.isEmpty() && app.title.toLowerCase().contains(words)) {
				apps.add(app);
			}
		}
		return page(apps, think ? 1 : number(r.param("pages"), 1), PAGE_SIZE);
	}

	/** The most downloaded apps, num a page. */
	static AppServer.Reply recommend(AppServer server, AppServer.Request r) {
		return page(byDowns(server.data.apps), number(r.param("page"), 1), number(r.param("num"), PAGE_SIZE));
	}

	static AppServer.Reply detail(AppServer server, AppServer.Request r) {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		for (StoreApp app : server.data.apps) {
			if (app.id.equals(r.param("app_id"))) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("app_id", app.id);
				m.put("app_title", app.title);
				m.put("app_downs", app.downs + "次下载");
				m.put("app_size", size(app.size));
				m.put("app_type", app.category);
				m.put("app_url", STORE + apkPath(app));
				m.put("packagename", app.packageName);
				m.put("app_intro", app.intro);
				m.put("app_version", app.version);
				m.put("app_update_time", app.updateTime);
				Map<String, String> logo = new LinkedHashMap<String, String>();
				logo.put("logo65", STORE + "app/logo?id=" + app.id);
				m.put("logoDatas", logo);
				Map<String, String> imgs = new LinkedHashMap<String, String>();
				imgs.put("img_no1", STORE + "app/logo?id=" + app.id + "&shot=1");
				imgs.put("img_no2", STORE + "app/logo?id=" + app.id + "&shot=2");
				m.put("contentImgDatas", imgs);
				datas.add(m);
			}
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("dataType", "detail");
		m.put("success", datas.isEmpty() ? "0" : "1");
		m.put("datas", datas);
		return AppServer.Reply.json(m);
	}

	/** Four apps for "guess you like": the category's (app_types, Base64) first, then the most downloaded. */
	static AppServer.Reply guessYou(AppServer server, AppServer.Request r) {
		String category = decode(r.param("app_types"));
		List<StoreApp> apps = new ArrayList<StoreApp>();
		for (StoreApp app : byDowns(server.data.apps)) {
			if (app.category.equals(category)) {
				apps.add(app);
			}
		}
		for (StoreApp app : byDowns(server.data.apps)) {
			if (!apps.contains(app)) {
				apps.add(app);
			}
		}
		return page(apps, 1, 4);
	}

	/** info = {"appMsg":[{packageName, versionCode, versionName}]}: the store apps newer than the installed ones. */
	static AppServer.Reply updates(AppServer server, AppServer.Request r) {
		JsonArray installed = new Gson().fromJson(r.param("info"), JsonObject.class).getAsJsonArray("appMsg");
		List<StoreApp> apps = new ArrayList<StoreApp>();
		for (JsonElement e : installed) {
			JsonObject msg = e.getAsJsonObject();
			for (StoreApp app : server.data.apps) {
				if (app.packageName.equals(msg.get("packageName").getAsString()) && msg.has("versionName")
						&& digits(app.version) > digits(msg.get("versionName").getAsString())) {
					apps.add(app);
				}
			}
		}
		return page(apps, 1, Math.max(apps.size(), 1));
	}

	/** Version as the app compares it: its digits read as one number (2.1.3 -> 213). */
	static long digits(String version) {
		String d = version.replaceAll("[^0-9]", "");
		return d.isEmpty() ? 0 : Long.parseLong(d);
	}

	/** The app's content: size bytes computed from its package name. */
	static byte[] apkBytes(String seed, long size) {
		byte[] b = new byte[(int) size];
		byte[] s = seed.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (s[i % s.length] + i / s.length);
		}
		return b;
	}

	/** The whole file, or from the Range header's start ("bytes=N-") with status 206. */
	static AppServer.Reply file(byte[] content, AppServer.Request r) {
		String range = r.headers.get("range");
		if (range != null && range.startsWith("bytes=")) {
			// Only the start of the range is read here, so a request for bytes=100-199 gets every
			// byte from 100 to the end of the file. An HTTP server following the standard would
			// send only bytes 100 through 199 in a 206 answer.
			int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
			byte[] rest = new byte[Math.max(content.length - from, 0)];
			System.arraycopy(content, Math.min(from, content.length), rest, 0, rest.length);
			return new AppServer.Reply(206, "application/vnd.android.package-archive", rest);
		}
		return new AppServer.Reply(200, "application/vnd.android.package-archive", content);
	}

	static AppServer.Reply apk(StoreApp app, AppServer.Request r) {
		return file(apkBytes(app.packageName, app.size), r);
	}

	/** A one-colour PNG per app (colour from its id), banners wider. */
	static AppServer.Reply logo(AppServer server, AppServer.Request r) throws IOException {
		int rgb = r.param("id") == null ? 0x808080 : (r.param("id").hashCode() * 0x9E3779B1) & 0xFFFFFF;
		int w = r.param("banner") != null ? 160 : 48;
		return new AppServer.Reply(200, "image/png", png(w, 48, rgb));
	}

	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		int32(ihdr, w);
		int32(ihdr, h);
		ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void int32(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		int32(out, data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int32(out, (int) crc.getValue());
	}
}
