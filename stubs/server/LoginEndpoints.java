/*
 * Part of the stand-in for the operator's app server (see AppServer): the sign-in endpoints
 * (loginCode, sms, msisdn.jsp). Login by SMS code is a sign-in service, so this is a plain
 * stand-in: loginCode issues a six-digit code for a known number and delivers it as the SMS the app
 * listens for (kept in the subscriber's inbox for the run to hand to the phone, and printed); sms
 * accepts exactly that code once and hands out a new token; msisdn.jsp recognises the phone by its
 * IMSI, as the operator's network would.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class LoginEndpoints {
	private static final SecureRandom RANDOM = new SecureRandom();

	private LoginEndpoints() {
	}

	static void install(AppServer server) {
		// 获取短信验证码：表单 msisdn（加密）、sign、stoken
		server.on("loginCode", (s, r) -> {
			Subscriber sub = s.subscriber(number(r.param("msisdn")));
			if (sub == null) {
				return base("loginCode", 0, "非浙江移动用户", null);
			}
			sub.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
			String sms = smsText(sub.smsCode);
			sub.inbox.add(sms);
			System.out.println("[stand-in SMS] to " + sub.msisdn + ": " + sms);
			return base("loginCode", 1, null, null);
		});
		// 登录：type 为 login 时核对 msisdn（加密）与 code；为 install 时只应答成功
		server.on("sms", (s, r) -> {
			if ("install".equals(r.param("type"))) {
				return base("install", 1, null, null);
			}
			Subscriber sub = s.subscriber(number(r.param("msisdn")));
			if (sub == null) {
				return base("login", 0, "非浙江移动用户", null);
			}
			String code = r.param("code");
			if (sub.smsCode == null || !sub.smsCode.equals(code)) {
				return base("login", 0, "验证码匹配失败", null);
			}
			sub.smsCode = null;
			sub.token = UUID.randomUUID().toString().replace("-", "");
			return base("login", 1, null, sub.token);
		});
		// 自动登录：按手机卡的 imsi（参数 imis）认出号码，m 为加密的“86”+号码
		server.on("msisdn.jsp", (s, r) -> {
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			Subscriber sub = null;
			for (Subscriber each : s.data.subscribers) {
				if (each.imsi != null && each.imsi.equals(r.param("imis"))) {
					sub = each;
				}
			}
			if (sub == null) {
				reply.put("success", 0);
				reply.put("m", "");
			} else {
				sub.token = UUID.randomUUID().toString().replace("-", "");
				reply.put("success", 1);
				reply.put("m", encrypt("86" + sub.msisdn));
				reply.put("stoken", sub.token);
			}
			return AppServer.Reply.json(reply);
		});
	}

	/** 验证码短信，IncomingSMSReceiver 按“：”后的六位取码 */
	static String smsText(String code) {
		return "【移动流量管家】您的登录验证码：" + code + "，有效时间15分钟。";
	}

	/** 客户端发来的号码：加密的十六进制串解开，明文号码原样 */
	static String number(String value) {
		String plain = MoreEndpoints.decrypt(value);
		return plain != null ? plain : value;
	}

	static AppServer.Reply base(String dataType, int success, String errorMsg, String stoken) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("dataType", dataType);
		reply.put("success", success);
		if (errorMsg != null) {
			reply.put("errorMsg", errorMsg);
		}
		if (stoken != null) {
			reply.put("stoken", stoken);
		}
		return AppServer.Reply.json(reply);
	}

	/** 用与客户端共享的 DES 密钥（取其前 8 字节）按 mode 加密或解密的 Cipher */
	static Cipher des(int mode) throws Exception {
		byte[] key = new byte[8];
		byte[] keyText = "DES_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
		System.arraycopy(keyText, 0, key, 0, Math.min(8, keyText.length));
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(mode, new SecretKeySpec(key, "DES"));
		return cipher;
	}

	/** 用与客户端共享的 DES 密钥加密，写成十六进制串 */
	static String encrypt(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : des(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
