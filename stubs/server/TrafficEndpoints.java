/*
 * Part of the stand-in for the operator's app server (see AppServer): the endpoints of the traffic
 * service and the traffic detail screens (per-app traffic upload, the billing channel, the daily
 * traffic of a month). Each answer is worked out from the request and the subscriber it names.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class TrafficEndpoints {
	private TrafficEndpoints() {
	}

	static void install(AppServer server) {
		// 各应用流量上报：JSON 请求体 flowdatas、msisdn（DES，可为空）、type；记在号码所属的用户上，
		// datas 为收下的条数
		AppServer.Endpoint appTop = (s, r) -> {
			JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
			Subscriber sub = s.subscriber(String.valueOf(MoreEndpoints.decrypt(text(body, "msisdn"))));
			int count = 0;
			for (JsonElement e : body.getAsJsonArray("flowdatas")) {
				JsonObject app = e.getAsJsonObject();
				if (sub != null) {
					sub.appTops.add(text(app, "appname") + " " + text(app, "gprs") + " " + text(app, "wifi") + " "
							+ text(app, "allflow"));
				}
				count++;
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("dataType", "appTopupload");
			reply.addProperty("success", 1);
			reply.addProperty("datas", count);
			return AppServer.Reply.json(reply.toString());
		};
		// 应用以 URL_API_HOST + "/appTopServlet" 请求，路径中多一个斜杠
		server.on("/appTopServlet", appTop);
		// 计费渠道：JSON 请求体 county、cities、businessoffice、businesspeople、imie、imsi；
		// 应答 JSON 的 content 在四项齐全时为 ok，否则为 fail
		server.on("orderChannelServlet", (s, r) -> {
			JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
			JsonObject reply = new JsonObject();
			reply.addProperty("content", text(body, "county").isEmpty() || text(body, "cities").isEmpty()
					|| text(body, "businessoffice").isEmpty() || text(body, "businesspeople").isEmpty() ? "fail" : "ok");
			return AppServer.Reply.json(reply.toString());
		});
		// 每日流量：表单 account（号码）、sessionId、date（yyyyMMdd）；应答 date 所在月份有记录的每一天，
		// presentDate 为当前月份，minDate 为有记录的最早月份
		server.on("GPRS_Client/bossinfo", (s, r) -> {
			String present = new SimpleDateFormat("yyyyMM").format(new Date());
			JsonObject reply = new JsonObject();
			reply.addProperty("dataType", "bossinfo");
			reply.addProperty("presentDate", present);
			Subscriber sub = s.subscriber(String.valueOf(r.param("account")));
			String date = r.param("date");
			if (sub == null || date == null || date.length() != 8) {
				reply.addProperty("success", "0");
				reply.addProperty("minDate", present);
				reply.addProperty("errorMsg", "无此用户");
				return AppServer.Reply.json(reply.toString());
			}
			String month = date.substring(0, 6);
			String min = present;
			JsonArray datas = new JsonArray();
			for (Map.Entry<String, Long> day : sub.daily.entrySet()) {
				if (day.getKey().substring(0, 6).compareTo(min) < 0) {
					min = day.getKey().substring(0, 6);
				}
				if (day.getKey().startsWith(month)) {
					JsonObject flow = new JsonObject();
					flow.addProperty("id", day.getKey());
					flow.addProperty("flowdate", day.getKey());
					flow.addProperty("flowlimit", String.valueOf(day.getValue()));
					flow.addProperty("flowname", "移动数据流量");
					datas.add(flow);
				}
			}
			reply.addProperty("success", "1");
			reply.addProperty("minDate", min);
			reply.add("datas", datas);
			return AppServer.Reply.json(reply.toString());
		});
	}

	private static String text(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}
}
