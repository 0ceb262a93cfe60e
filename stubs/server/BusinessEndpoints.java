/*
 * Part of the stand-in for the operator's app server (see AppServer): the business endpoints
 * (package and refuel records, recharge records, bills, package orders and recommendations,
 * broadband speed-up). Records, bills and the broadband account are read from the
 * subscriber the request names. Orders are billing: the stand-in answers them unpaid (refused),
 * and only a test's own call of pay() sets one paid.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.cyvovik.info.ProductsInfo;
import com.cyvovik.model.RecommendInfo;
import com.cyvovik.model.userbill.BillInfos;

public final class BusinessEndpoints {
	private BusinessEndpoints() {
	}

	/** 测试自己的调用：把号码 msisdn 对产品 productId 的订单记为已支付 */
	public static void pay(AppServer server, String msisdn, String productId) {
		server.subscriber(msisdn).paid.add(productId);
	}

	static void install(AppServer server) {
		// 流量包记录：type 1 加油包次数，2 当前在用套餐，3 已订购次月生效
		server.on("gasbagsRecord", (s, r) -> {
			Subscriber sub = s.subscriber(LoginEndpoints.number(r.param("msisdn")));
			Map<String, Object> reply = answer(sub, r, "gasbagsRecord");
			// 未成功时 datas 为空表（客户端先看 datas 再看 success）
			reply.put("datas", Integer.valueOf(1).equals(reply.get("success")) ? sub.refuels : new ArrayList<Object>());
			return AppServer.Reply.json(reply);
		});
		// 话费充值记录
		server.on("reChargeList", (s, r) -> {
			Subscriber sub = s.subscriber(LoginEndpoints.number(r.param("msisdn")));
			Map<String, Object> reply = answer(sub, r, "rechargelist");
			if (Integer.valueOf(1).equals(reply.get("success"))) {
				reply.put("data", sub.recharges);
			}
			return AppServer.Reply.json(reply);
		});
		// 账单：month 为两位月份；有该月账单时给出截至该月的六个月，没有时 datas 为空
		server.on("userbill", (s, r) -> {
			Subscriber sub = s.subscriber(LoginEndpoints.number(r.param("msisdn")));
			Map<String, Object> reply = answer(sub, r, "userBill");
			if (Integer.valueOf(1).equals(reply.get("success"))) {
				reply.put("datas", sixMonths(sub, Integer.parseInt(r.param("month"))));
			}
			return AppServer.Reply.json(reply);
		});
		// 订购流量包：未支付的订单被拒（3），已支付为 1，号码不明为 0
		server.on("newjybServlet", (s, r) -> {
			Subscriber sub = s.subscriber(LoginEndpoints.number(r.param("msisdn")));
			if (sub == null) {
				return AppServer.Reply.text("0");
			}
			return AppServer.Reply.text(sub.paid.contains(r.param("productId")) ? "1" : "3");
		});
		// 推荐套餐：号码尚未订购的套餐
		server.on("recpackage", (s, r) -> {
			Subscriber sub = s.subscriber(LoginEndpoints.number(r.param("phone")));
			Map<String, Object> reply = answer(sub, r, "recpackage");
			if (Integer.valueOf(1).equals(reply.get("success"))) {
				List<RecommendInfo> left = new ArrayList<RecommendInfo>();
				for (RecommendInfo info : sub.packages) {
					if (!sub.paid.contains(String.valueOf(info.getId()))) {
						left.add(info);
					}
				}
				reply.put("datas", left);
			}
			return AppServer.Reply.json(reply);
		});
		// 出口地址：请求方连接的 IP 与端口（宽带提速按它认出宽带出口）
		server.on("cip.jsp", (s, r) -> {
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("IP", r.remote.getAddress().getHostAddress());
			reply.put("PORT", String.valueOf(r.remote.getPort()));
			return AppServer.Reply.json(reply);
		});
		// 宽带提速账号及产品（o 为 1 可用，s 为 1 提速中）
		server.on("kdts/getAcct", (s, r) -> {
			Subscriber sub = s.subscriber(LoginEndpoints.number(r.param("m")));
			if (sub == null) {
				return LoginEndpoints.base("kdts", 0, "您当前网络环境不支持提速，详询10086", null);
			}
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("dataType", "kdts");
			reply.put("success", 1);
			reply.put("acct", sub.broadbandAcct == null ? "" : sub.broadbandAcct);
			reply.put("currentMealName", sub.broadbandMeal == null ? "" : sub.broadbandMeal);
			reply.put("data", sub.broadbandProducts);
			return AppServer.Reply.json(reply);
		});
		// 开启提速：产品须可用；原先在提速的产品暂停，其名称作 oldProduct 返回
		server.on("kdts/start", (s, r) -> {
			Subscriber sub = s.subscriber(LoginEndpoints.number(r.param("m")));
			ProductsInfo product = product(sub, r);
			if (product == null || product.getO() != 1) {
				return reply("kdts", 0, "E01", "该提速产品不可用", null);
			}
			String old = "";
			for (ProductsInfo each : sub.broadbandProducts) {
				if (each.getS() == 1 && each != product) {
					old = each.getProductContent();
					each.setS(0);
				}
			}
			product.setS(1);
			return reply("kdts", 1, "0", null, old);
		});
		// 暂停提速
		server.on("kdts/stop", (s, r) -> {
			Subscriber sub = s.subscriber(LoginEndpoints.number(r.param("m")));
			ProductsInfo product = product(sub, r);
			if (product == null || product.getS() != 1) {
				return reply("kdts", 0, "E02", "该提速产品未在提速", null);
			}
			product.setS(0);
			return reply("kdts", 1, "0", null, null);
		});
		// 订购提速产品：计费，未支付时拒绝
		server.on("kdts/orderProduct", (s, r) -> {
			Subscriber sub = s.subscriber(LoginEndpoints.number(r.param("m")));
			ProductsInfo product = product(sub, r);
			if (product == null) {
				return reply("kdts", 0, "E03", "没有该提速产品", null);
			}
			if (!sub.paid.contains(product.getProductId())) {
				return reply("kdts", 2, "E402", "订单未支付，订购未完成", null);
			}
			product.setO(1);
			return reply("kdts", 1, "0", null, null);
		});
	}

	/** 号码不明为 0，令牌与登录所得不符为 5（须重新登录），否则为 1 */
	private static Map<String, Object> answer(Subscriber sub, AppServer.Request r, String dataType) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("dataType", dataType);
		if (sub == null) {
			reply.put("success", 0);
			reply.put("errorMsg", "非浙江移动用户");
		} else if (sub.token != null && !sub.token.equals(r.param("stoken"))) {
			reply.put("success", 5);
			reply.put("errorMsg", "令牌失效");
		} else {
			reply.put("success", 1);
		}
		return reply;
	}

	private static AppServer.Reply reply(String dataType, int success, String resultCode, String errorMsg,
			String oldProduct) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("dataType", dataType);
		reply.put("success", success);
		reply.put("resultCode", resultCode);
		reply.put("errorMsg", errorMsg == null ? "" : errorMsg);
		if (oldProduct != null) {
			reply.put("oldProduct", oldProduct);
		}
		return AppServer.Reply.json(reply);
	}

	private static ProductsInfo product(Subscriber sub, AppServer.Request r) {
		if (sub == null) {
			return null;
		}
		for (ProductsInfo each : sub.broadbandProducts) {
			if (each.getProductId().equals(r.param("pro"))) {
				return each;
			}
		}
		return null;
	}

	/** 最近的一份该月账单及其前五个月（没有账单的月份只有账期）；没有该月账单时为空 */
	private static List<BillInfos> sixMonths(Subscriber sub, int month) {
		BillInfos last = null;
		for (BillInfos bill : sub.bills) {
			if (bill.getBillMonth() % 100 == month && (last == null || bill.getBillMonth() > last.getBillMonth())) {
				last = bill;
			}
		}
		List<BillInfos> list = new ArrayList<BillInfos>();
		if (last == null) {
			return list;
		}
		int year = last.getBillMonth() / 100;
		int m = month;
		for (int i = 0; i < 6; i++) {
			int billMonth = year * 100 + m;
			BillInfos found = null;
			for (BillInfos bill : sub.bills) {
				if (bill.getBillMonth() == billMonth) {
					found = bill;
				}
			}
			list.add(0, found != null ? found
					: new BillInfos(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null,
							new ArrayList<>(), billMonth));
			if (--m == 0) {
				m = 12;
				year--;
			}
		}
		return list;
	}
}
