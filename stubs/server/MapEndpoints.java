/*
 * Part of the stand-in for the operator's app server (see AppServer): the map area. It answers the
 * map search SDK stand-in (stubs/com/amap/api/search: reverse geocoding "regeocode" and place
 * search "poisearch") from the data file's small place list, the app's 4G coverage query
 * (gisCoordinatesServlet) from the places marked covered, and the positioning library's log upload
 * (LCOP_AM/lcopservice and FPP_AD/adapter, reached through the fpp.server.ip/fpp.server.port
 * properties).
 */
package server;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class MapEndpoints {
	/** One named place of the data file. */
	public static class Place {
		public String name;
		public String province;
		public String district;
		public double lat;
		public double lon;
		/** Whether the place lies in 4G coverage. */
		public boolean covered4g;
	}

	/** A covered place covers the points this close to it (metres). */
	static final double COVERAGE_RADIUS = 3000;
	static final int MAP_VERSION = 3;

	private MapEndpoints() {
	}

	static void install(AppServer server) {
		server.on("regeocode", MapEndpoints::regeocode);
		server.on("poisearch", MapEndpoints::poiSearch);
		server.on("gisCoordinatesServlet", MapEndpoints::coverage);
		server.on("LCOP_AM/lcopservice", MapEndpoints::logUpload);
		server.on("FPP_AD/adapter", MapEndpoints::logUpload);
	}

	/** The places within radius metres of the point, nearest first, at most max. */
	static AppServer.Reply regeocode(AppServer server, AppServer.Request r) {
		double lat = Double.parseDouble(r.param("lat"));
		double lon = Double.parseDouble(r.param("lon"));
		double radius = Double.parseDouble(r.param("radius"));
		int max = Integer.parseInt(r.param("max"));
		List<Place> near = new ArrayList<Place>();
		for (Place p : server.data.places) {
			if (distance(lat, lon, p.lat, p.lon) <= radius) {
				near.add(p);
			}
		}
		near.sort(Comparator.comparingDouble(p -> distance(lat, lon, p.lat, p.lon)));
		List<Map<String, Object>> addresses = new ArrayList<Map<String, Object>>();
		for (Place p : near.subList(0, Math.min(max, near.size()))) {
			Map<String, Object> a = new LinkedHashMap<String, Object>();
			a.put("adminArea", p.province);
			a.put("subLocality", p.district);
			a.put("featureName", p.name);
			a.put("lat", p.lat);
			a.put("lon", p.lon);
			addresses.add(a);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("addresses", addresses);
		return AppServer.Reply.json(answer);
	}

	/** The places whose name contains the keyword, one page of them. */
	static AppServer.Reply poiSearch(AppServer server, AppServer.Request r) {
		String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
		int page = Integer.parseInt(r.param("page"));
		int pageSize = Integer.parseInt(r.param("pageSize"));
		List<Place> found = new ArrayList<Place>();
		for (Place p : server.data.places) {
			if (!keyword.isEmpty() && p.name.contains(keyword)) {
				found.add(p);
			}
		}
		List<Map<String, Object>> pois = new ArrayList<Map<String, Object>>();
		for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
			Place p = found.get(i);
			Map<String, Object> poi = new LinkedHashMap<String, Object>();
			poi.put("title", p.name);
			poi.put("snippet", p.province + p.district);
			poi.put("lat", p.lat);
			poi.put("lon", p.lon);
			pois.add(poi);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("pageCount", (found.size() + pageSize - 1) / pageSize);
		answer.put("pois", pois);
		return AppServer.Reply.json(answer);
	}

	/** MapsInfo: state 1 when a covered place lies within COVERAGE_RADIUS of the point, else 0. */
	static AppServer.Reply coverage(AppServer server, AppServer.Request r) {
		double lat = Double.parseDouble(r.param("lat"));
		double lon = Double.parseDouble(r.param("lon"));
		String covering = null;
		for (Place p : server.data.places) {
			if (p.covered4g && distance(lat, lon, p.lat, p.lon) <= COVERAGE_RADIUS) {
				covering = p.name;
				break;
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("mapversion", MAP_VERSION);
		answer.put("state", covering != null ? 1 : 0);
		answer.put("map", new ArrayList<Object>());
		if (covering != null) {
			answer.put("scopeTure", Base64.getEncoder().encodeToString(
					("您当前在4G网络覆盖区内(" + covering + "附近),和4G一起改变生活").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		}
		return AppServer.Reply.json(answer);
	}

	/** A positioning log record: accepted (ErrCode 100) when it carries a service id and a time. */
	static AppServer.Reply logUpload(AppServer server, AppServer.Request r) {
		String code;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(r.body)));
			boolean complete = doc.getElementsByTagName("ServID").getLength() > 0
					&& doc.getElementsByTagName("Time").getLength() > 0;
			code = complete ? "100" : "101";
		} catch (Exception e) {
			code = "105";
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><LogUpRes><Result ErrCode=\"" + code
				+ "\" ErrDesc=\"" + ("100".equals(code) ? "OK" : "IlligalArgs") + "\"/></LogUpRes>";
		return new AppServer.Reply(200, "text/xml;charset=UTF-8", xml.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
