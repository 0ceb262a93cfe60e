/*
 * Part of the stand-in for the operator's app server (see AppServer): one subscriber as the data
 * file gives it. Each area adds the fields its endpoints read.
 */
package server;

public class Subscriber {
	public String msisdn;
	public String name;
	public double balance;

	// 登录（LoginEndpoints）：imsi认出自动登录的号码；token为登录令牌（stoken，数据文件可给出，登录时换新）；
	// 下发的验证码和收到的短信在运行中记下
	public String imsi;
	public transient String smsCode;
	public String token;
	public final transient java.util.List<String> inbox = new java.util.ArrayList<String>();

	// 业务（BusinessEndpoints）：流量包记录、充值记录、账单、宽带提速账号与产品、可订购的套餐；
	// 订单只有测试自己调用BusinessEndpoints.pay后才算已支付
	public java.util.List<com.cyvovik.info.Refuel> refuels = new java.util.ArrayList<com.cyvovik.info.Refuel>();
	public java.util.List<com.cyvovik.info.RechargeRecordInfo> recharges = new java.util.ArrayList<com.cyvovik.info.RechargeRecordInfo>();
	public java.util.List<com.cyvovik.model.userbill.BillInfos> bills = new java.util.ArrayList<com.cyvovik.model.userbill.BillInfos>();
	public String broadbandAcct;
	public String broadbandMeal;
	public java.util.List<com.cyvovik.info.ProductsInfo> broadbandProducts = new java.util.ArrayList<com.cyvovik.info.ProductsInfo>();
	public java.util.List<com.cyvovik.model.RecommendInfo> packages = new java.util.ArrayList<com.cyvovik.model.RecommendInfo>();
	public final transient java.util.Set<String> paid = new java.util.HashSet<String>();

	// 更多（MoreEndpoints）：收到的意见反馈、邀请过的好友号码、云端通讯录备份（{"datas":[...]}）、上传的点击记录
	public final transient java.util.List<String> feedback = new java.util.ArrayList<String>();
	public final transient java.util.List<String> invited = new java.util.ArrayList<String>();
	public String addressBook;
	public final transient java.util.List<String> clicks = new java.util.ArrayList<String>();

	// 首页（HomeEndpoints）：套餐名、开始使用本应用的日期（yyyy-MM-dd，算出已服务天数）、套餐内各项流量
	// （flowresname、flowtype 1全时/2闲时、flowtotal 总量与 flowuse 已用与 flowtoday 今日已用，单位KB）
	public String plan;
	public String since;
	public java.util.List<com.cyvovik.info.Flow> flows = new java.util.ArrayList<com.cyvovik.info.Flow>();

	// 流量（TrafficEndpoints）：每天的移动流量（yyyyMMdd → KB）；上报的各应用流量（appname gprs wifi allflow）
	// 在运行中记下
	public java.util.Map<String, Long> daily = new java.util.TreeMap<String, Long>();
	public final transient java.util.List<String> appTops = new java.util.ArrayList<String>();
}
