/*
 * Part of the stand-in for the operator's app server (see AppServer): the endpoints of the start and the
 * home screen (plan left/used, adverts and the function grid, click log, client update). Each answer is
 * worked out from the request, the subscriber it names and the server's data.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.cyvovik.info.Flow;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HomeEndpoints {
	private HomeEndpoints() {
	}

	static void install(AppServer server) {
		// 首页头部：表单 msisdn（DES）、stoken；令牌不符时 success 为 5
		server.on("userMeal", (s, r) -> {
			Subscriber sub = s.subscriber(MoreEndpoints.decrypt(r.param("msisdn")));
			if (sub != null && sub.token != null && !sub.token.equals(r.param("stoken"))) {
				return AppServer.Reply.json("{\"dataType\":\"userMeal\",\"success\":5,\"errorMsg\":\"令牌失效\"}");
			}
			return AppServer.Reply.json(userMeal(sub).toString());
		});
		// 首页内容：广告、功能条目及其版本号
		server.on("content", (s, r) -> {
			JsonObject reply = reply("content", 1);
			reply.add("addatas", new Gson().toJsonTree(s.data.adverts));
			reply.addProperty("adversion", s.data.adversion);
			reply.add("softdatas", new Gson().toJsonTree(s.data.functions));
			reply.addProperty("softversion", s.data.softversion);
			reply.add("flowfeerdatas", new JsonArray());
			return AppServer.Reply.json(reply.toString());
		});
		// 点击日志：表单 module、clickId（Base64）、type、clicktime、stoken；请求由服务器记下
		server.on("clicklog", (s, r) -> AppServer.Reply.json(reply("clicklog", 1).toString()));
		// 客户端升级：表单 versionNo 为客户端的版本序号；应答最新版本，客户端自己比较
		server.on("updateVersion", (s, r) -> {
			if (s.data.update == null) {
				return AppServer.Reply.json("{\"dataType\":\"updateVersion\",\"success\":\"0\"}");
			}
			JsonObject reply = new Gson().toJsonTree(s.data.update).getAsJsonObject();
			reply.addProperty("dataType", "updateVersion");
			reply.addProperty("success", "1");
			return AppServer.Reply.json(reply.toString());
		});
	}

	private static JsonObject reply(String dataType, int success) {
		JsonObject reply = new JsonObject();
		reply.addProperty("dataType", dataType);
		reply.addProperty("success", success);
		return reply;
	}

	/** 用户套餐：余额、已用与今日已用合计、各项流量、已服务天数 */
	private static JsonObject userMeal(Subscriber sub) {
		if (sub == null) {
			JsonObject reply = reply("userMeal", 0);
			reply.addProperty("errorMsg", "用户不存在");
			return reply;
		}
		long use = 0;
		long today = 0;
		for (Flow flow : sub.flows) {
			use += flow.getFlowuse();
			today += flow.getFlowtoday();
		}
		JsonObject meal = new JsonObject();
		meal.addProperty("id", sub.msisdn);
		meal.addProperty("offerName", sub.plan);
		meal.addProperty("balance", sub.balance);
		meal.addProperty("totluse", use);
		meal.addProperty("todaySum", today);
		meal.add("flowinfos", new Gson().toJsonTree(sub.flows));
		JsonArray datas = new JsonArray();
		datas.add(meal);
		JsonObject reply = reply("userMeal", 1);
		reply.addProperty("msisdn", sub.msisdn);
		reply.addProperty("billMonth", new SimpleDateFormat("yyyyMM").format(new Date()));
		reply.addProperty("refreshTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		reply.addProperty("adnum", days(sub.since));
		reply.add("datas", datas);
		return reply;
	}

	private static long days(String since) {
		try {
			long from = new SimpleDateFormat("yyyy-MM-dd").parse(since).getTime();
			return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - from) + 1;
		} catch (Exception e) {
			return 0;
		}
	}
}
