/*
 * Part of the stand-in for the operator's app server (see AppServer): the endpoints of the "more" area
 * (feedback, friend invitation, contacts backup, click records, crash reports). Each answer is worked out
 * from the request and the subscriber it names; what the app sent stays on the subscriber.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class MoreEndpoints {
	private MoreEndpoints() {
	}

	static void install(AppServer server) {
		// 意见反馈：表单 content、contactway、stoken
		server.on("userfeedback", (s, r) -> {
			String content = r.param("content");
			if (content == null || content.trim().isEmpty()) {
				return AppServer.Reply.json("{\"dataType\":\"userfeedback\",\"success\":\"0\",\"errorMsg\":\"反馈内容为空\"}");
			}
			Subscriber sub = byToken(s, r.param("stoken"));
			if (sub != null) {
				sub.feedback.add(content + " | " + r.param("contactway"));
			}
			return AppServer.Reply.json("{\"dataType\":\"userfeedback\",\"success\":\"1\"}");
		});
		// 亲友邀请：表单 msisdn、friendMsisdn（DES 加密）
		server.on("share", (s, r) -> {
			Subscriber sub = s.subscriber(decrypt(r.param("msisdn")));
			String friend = decrypt(r.param("friendMsisdn"));
			if (sub == null || friend == null) {
				return AppServer.Reply.json("{\"dataType\":\"share\",\"success\":0}");
			}
			sub.invited.add(friend);
			return AppServer.Reply.json("{\"dataType\":\"share\",\"success\":1}");
		});
		// 通讯录备份：JSON 请求体 {"datas":[...], "msisdn":DES}
		server.on("address/save", (s, r) -> {
			JsonObject json = JsonParser.parseString(r.body).getAsJsonObject();
			Subscriber sub = s.subscriber(decrypt(str(json, "msisdn")));
			if (sub == null || !json.has("datas")) {
				return AppServer.Reply.json("{\"resultType\":0}");
			}
			JsonObject book = new JsonObject();
			book.add("datas", json.getAsJsonArray("datas"));
			sub.addressBook = book.toString();
			return AppServer.Reply.json("{\"resultType\":1}");
		});
		server.on("address/count", (s, r) -> {
			Subscriber sub = s.subscriber(decrypt(str(JsonParser.parseString(r.body).getAsJsonObject(), "msisdn")));
			if (sub == null) {
				return AppServer.Reply.json("{\"success\":0}");
			}
			int sum = sub.addressBook == null ? 0
					: JsonParser.parseString(sub.addressBook).getAsJsonObject().getAsJsonArray("datas").size();
			return AppServer.Reply.json("{\"success\":1,\"sum\":" + sum + "}");
		});
		server.on("address/info", (s, r) -> {
			Subscriber sub = s.subscriber(decrypt(str(JsonParser.parseString(r.body).getAsJsonObject(), "msisdn")));
			JsonObject reply = new JsonObject();
			reply.addProperty("data", sub == null || sub.addressBook == null ? "" : sub.addressBook);
			return AppServer.Reply.json(reply.toString());
		});
		// 点击记录上传（URL 为 URL_API_HOST + "/behaviorRecord"）
		server.on("/behaviorRecord", (s, r) -> {
			JsonObject json = JsonParser.parseString(r.body).getAsJsonObject();
			Subscriber sub = s.subscriber(decrypt(str(json, "msisdn")));
			JsonArray datas = json.has("datas") ? json.getAsJsonArray("datas") : new JsonArray();
			if (sub != null) {
				for (int i = 0; i < datas.size(); i++) {
					sub.clicks.add(datas.get(i).getAsJsonObject().get("clickContent").getAsString());
				}
			}
			return AppServer.Reply.json("{\"dataType\":\"behaviorRecord\",\"success\":" + (sub == null ? "0,\"resultCode\":\"1\"" : "1,\"resultCode\":\"0\"")
					+ ",\"count\":" + datas.size() + "}");
		});
		// 错误日志：表单 content
		server.on("crashReport", (s, r) -> {
			String content = r.param("content");
			return AppServer.Reply.text(content == null ? "0" : String.valueOf(content.length()));
		});
	}

	private static String str(JsonObject json, String name) {
		return json.has(name) ? json.get(name).getAsString() : null;
	}

	private static Subscriber byToken(AppServer s, String token) {
		for (Subscriber sub : s.data.subscribers) {
			if (token != null && !token.isEmpty() && token.equals(sub.token)) {
				return sub;
			}
		}
		return null;
	}

	/** 解开客户端用共享密钥 DES 加密的十六进制串，解不开时为 null */
	static String decrypt(String hex) {
		if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
			return null;
		}
		try {
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(LoginEndpoints.des(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
