/*
 * Holds the endpoint addresses the app calls as public static strings, most built by appending a
 * path to URL_API_HOST, which joins HTTP, HOST and a slash. HOST and the derived fields are not
 * final, so a caller can point the client at another server: set HOST first, then call initPre,
 * which rebuilds URL_API_HOST and reassigns the fields that depend on it. Fields that initPre does
 * not reassign keep the value computed when the class was first initialized. The integer OBJ type
 * codes are plain constants and take no part in building URLs.
 */
package com.cyvovik.model;

public class URLs {

	// Types of OBJ in URL
	public static final int URL_OBJ_TYPE_OTHER = 0x000;
	public static final int URL_OBJ_TYPE_NEWS = 0x001;
	public static final int URL_OBJ_TYPE_SOFTWARE = 0x002;
	public static final int URL_OBJ_TYPE_QUESTION = 0x003;
	public static final int URL_OBJ_TYPE_ZONE = 0x004;
	public static final int URL_OBJ_TYPE_BLOG = 0x005;
	public static final int URL_OBJ_TYPE_TWEET = 0x006;
	/**
	 * The codes run from 0 to 7 with no gaps, so a new type needs a value distinct from these.
	 */
	public static final int URL_OBJ_TYPE_QUESTION_TAG = 0x007;

	/**
	 * Final and written as a full address, so neither a change to HOST nor a call to initPre
	 * affects it.
	 */
	public static final String speedUrl = "http://www.mobiledata.example/cip.jsp";// 测速

	/**
	 * Reassigning HOST alone changes no URL already built; initPre must run afterwards to rebuild
	 * URL_API_HOST and the fields derived from it.
	 */
	public static String HOST = "app.mobiledata.example";
	public static String HTTP = "http://";
	public static String HTTPS = "https://";
	private static String URL_SPLITTER = "/";

	/**
	 * Must stay declared after HTTP, HOST and URL_SPLITTER, because Java rejects a simple-name
	 * forward reference in a static initializer. The result ends in a slash, so each path below is
	 * appended without one; for example, SMS_LOGIN becomes HTTP + HOST + "/sms".
	 */
	public static String URL_API_HOST = HTTP + HOST + URL_SPLITTER; // 服务器路径

	public static String USER_AUTO_LOGIN = "http://m.mobiledata.example/msisdn.jsp?";// 自动登录

	public static String SMS_LOGIN = URL_API_HOST + "sms";// 验证码登录

	public static String SEND_FEEDBACK = URL_API_HOST + "userfeedback";// 意见反馈

	public static String HOME_HEADER = URL_API_HOST + "userMeal";// 首页头部流量剩余
	
	public static String USER_UNIQUENESS = URL_API_HOST + "passport";

	public static String HOME_HEADER_AUTO = URL_API_HOST + "userMealAuto";// 首页头部流量剩余自动登录

	public static String NETSPEED_WIFI = URL_API_HOST + "wifi.rar";// Wifi相关数据下载

	public static String NETSPEED_GPRS = URL_API_HOST + "gprs.rar";// GPRS相关数据下载

	public static String HOME_ADVERT = URL_API_HOST + "advert";// 广告信息

	/**
	 * USER_SAVE, USER_RESTORE and USER_COUNT are not reassigned in initPre, so they keep the host
	 * that was in effect at class initialization.
	 */
	public static String USER_SAVE = URL_API_HOST + "address/save";// 备份

	public static String USER_RESTORE = URL_API_HOST + "address/info";// 还原

	public static String USER_COUNT = URL_API_HOST + "address/count";// 条数

	public static String FLOW_DAY_DATA = URL_API_HOST + "flowMeal";// 流量数据

	public static String FLOW_DAY_DATA_TIME = URL_API_HOST + "flowTimeServlet";// 流量数据

	public static String BUSSINES_GASBAG = URL_API_HOST + "gasbag";// 可领取气泡

	public static String BUSSINES_GASBAGS_RECORD = URL_API_HOST + "gasbagsRecord";// 领取气泡记录

	public static String RECOMMENDPACKAGE = URL_API_HOST + "recpackage";// 推荐套餐
	
	public static String RECOMMENDLOGS = URL_API_HOST + "recommendLogs";// 推荐记录

	public static String RECHARGE_URL = URL_API_HOST + "reCharge";// 充值

	public static String RECHARGE_CHECK_CARD = URL_API_HOST + "checkCard";// 充值卡休眠

	public static String RECHARGE_CHECK_MOBILE = URL_API_HOST + "checkmobile";// 检查移动用户充值号

	public static String RECHARGE_CHECK_MOBILE_CARD = URL_API_HOST + "checkMobileCard";// 检查移动用户充值卡

	public static String USER_BILL = URL_API_HOST + "userbill";// 获取用户账单

	public static String RECHARGE_QUERY_TIME = URL_API_HOST + "rechargelasttime";// 获取用户最近充值时间

	/**
	 * These are absolute addresses not derived from HOST; initPre sets them back to these same
	 * literals, which undoes any reassignment made at runtime.
	 */
	public static String MOBILEPALMHALL = "http://wap.zj.10086.cn";// 浙江移动手机营业厅

	public static String PONSHINEWEBSITE = "http://m.mobiledata.example";// 官网

	public static String FAMILY = URL_API_HOST + "family/index.jsp";// 亲情网

	/**
	 * Not reassigned in initPre, like GATHER_PHONE and RECHAGER below, so these three stay on the
	 * host from class initialization.
	 */
	public static String BUSRULES = URL_API_HOST + "busrules.html";// 条款

	public static String FLOWSHEAR = URL_API_HOST + "flowShare/lead.jsp";// 流量共享

	public static String GETADDRESSBOOK = URL_API_HOST + "addressBook.jsp";// 推荐通讯录

	public static String TOP_RECOMMEND = URL_API_HOST + "recommend";// 推荐联系人

	public static String GATHER_PHONE = URL_API_HOST + "gather";// 推送通讯录

	public static String RECHAGER = URL_API_HOST + "recharge.jsp";// 号码归属查询

	public static String MM_MALL_QUERY = "http://oop.mmarket.com/mm/ds/ChannelRequestService.data";
	// 和飞信阅读高清详情
	public static String MM_MALL_DOWNLOAD = "http://oop.mmarket.com/mm/ds/order.api";

	// 和飞信阅读高清下载
	public static String FLOW_LIST = "http://203.0.113.34:8888/GPRS_Client/bossinfo";
	// 流量信息列表

	public static String USED_BALANCE = URL_API_HOST + "action/api/used_balance";
	// 用量详情

	public static String UPDATE_VERSION = URL_API_HOST + "updateVersion";
	// 版本更新

	public static String HELP = URL_API_HOST + "help";

	public static String ABOUT = URL_API_HOST + "about";

	private static String URL_HOST = "vendorhome.example";
	private static String URL_WWW_HOST = "www." + URL_HOST;
	private static String URL_MY_HOST = "my." + URL_HOST;

	/**
	 * 活动宽带相关接口地址
	 */
	public static String BROADBAND = URL_API_HOST + "kdts/getAcct";// 获取宽带账号

	/**
	 * BROADBAND and the three endpoints here are outside initPre, so after a HOST change they
	 * still point at the old host.
	 */
	public static String STARTBROADBAND = URL_API_HOST + "kdts/start";// 开启宽带

	public static String STOPBROADBAND = URL_API_HOST + "kdts/stop";// 关闭宽带

	public static String ORDERBROADBAND = URL_API_HOST + "kdts/orderProduct";// 宽带办理

	/**
	 * Rebuilds URL_API_HOST from the current HTTP and HOST, recomputes the fields derived from it,
	 * and resets several absolute addresses to their literals. It takes no lock, so it should
	 * finish before other threads read these fields.
	 */
	public static void initPre() {
		// Must stay the first assignment: every later line in this method reads URL_API_HOST, and
		// any line placed before it would build its URL from the previous host.
		URL_API_HOST = HTTP + HOST + URL_SPLITTER; // 服务器路径

		USER_AUTO_LOGIN = "http://m.mobiledata.example/msisdn.jsp?";// 自动登录

		SMS_LOGIN = URL_API_HOST + "sms";// 验证码登录

		SEND_FEEDBACK = URL_API_HOST + "userfeedback";// 意见反馈

		HOME_HEADER = URL_API_HOST + "userMeal";// 首页头部流量剩余
		USER_UNIQUENESS = URL_API_HOST + "passport";
		

		HOME_HEADER_AUTO = URL_API_HOST + "userMealAuto";// 首页头部流量剩余自动登录

		NETSPEED_WIFI = URL_API_HOST + "wifi.rar";// Wifi相关数据下载

		NETSPEED_GPRS = URL_API_HOST + "gprs.rar";// GPRS相关数据下载

		HOME_ADVERT = URL_API_HOST + "advert";// 广告信息

		FLOW_DAY_DATA = URL_API_HOST + "flowMeal";// 流量数据

		FLOW_DAY_DATA_TIME = URL_API_HOST + "flowTimeServlet";// 流量数据

		BUSSINES_GASBAG = URL_API_HOST + "gasbag";// 可领取气泡

		BUSSINES_GASBAGS_RECORD = URL_API_HOST + "gasbagsRecord";// 领取气泡记录
		RECOMMENDPACKAGE = URL_API_HOST + "recpackage";
		RECOMMENDLOGS = URL_API_HOST + "recommendLogs";// 推荐记录

		RECHARGE_URL = URL_API_HOST + "reCharge";// 充值

		RECHARGE_CHECK_CARD = URL_API_HOST + "checkCard";// 充值卡休眠

		RECHARGE_CHECK_MOBILE = URL_API_HOST + "checkmobile";// 检查移动用户充值号

		RECHARGE_CHECK_MOBILE_CARD = URL_API_HOST + "checkMobileCard";// 检查移动用户充值卡

		USER_BILL = URL_API_HOST + "userbill";// 获取用户账单

		RECHARGE_QUERY_TIME = URL_API_HOST + "rechargelasttime";// 获取用户最近充值时间

		MOBILEPALMHALL = "http://wap.zj.10086.cn";// 浙江移动手机营业厅

		PONSHINEWEBSITE = "http://m.mobiledata.example";// 官网

		FAMILY = URL_API_HOST + "family/index.jsp";// 亲情网

		FLOWSHEAR = URL_API_HOST + "flowShare/lead.jsp";// 流量共享

		GETADDRESSBOOK = URL_API_HOST + "addressBook.jsp";// 推荐通讯录

		TOP_RECOMMEND = URL_API_HOST + "recommend";// 推荐联系人

		MM_MALL_QUERY = "http://oop.mmarket.com/mm/ds/ChannelRequestService.data";
		// 和飞信阅读高清详情

		FLOW_LIST = "http://203.0.113.34:8888/GPRS_Client/bossinfo";
		// 流量信息列表

		USED_BALANCE = URL_API_HOST + "action/api/used_balance";
		// 用量详情

		UPDATE_VERSION = URL_API_HOST + "updateVersion";
		// 版本更新

		HELP = URL_API_HOST + "help";

		ABOUT = URL_API_HOST + "about";

	}
}
