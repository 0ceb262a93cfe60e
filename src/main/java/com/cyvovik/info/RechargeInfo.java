/*
 * Models a recharge reply and parses one from an xmlMobile XML string with Android's pull parser.
 * parser walks every event, creates the object at the root tag, then copies the text of each known
 * child element into the matching field. It turns isexist and tranAmt into ints through
 * FormatUtils. Fields missing from the reply keep their defaults, null for strings and 0 for ints.
 */
package com.cyvovik.info;

import android.util.Xml;

import com.cyvovik.util.FormatUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RechargeInfo {

	// <?xml version="1.0" encoding="utf-8"?>
	// <xmlMobile>
	// <mobile>手机号码</mobile>
	// <cardno>充值卡卡号</cardno>
	// <cardtype>卡类型</cardtype>
	// <isexist>充值卡是否存在</isexist>
	// <returncode>返回码</returncode>
	// <returnmessage>返回描述</returnmessage>
	// <bankid>银行编码</bankid>
	// <tranAmt>充值金额</tranAmt>
	// <orderid>流水号</orderid>
	// </xmlMobile>
	public static final String NODE_ROOT = "xmlMobile";
	public static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
	public static final String UTF8 = "UTF-8";
	public static final String XML_MERID = "<merid>80000001</merid>";
	public static final String XML_MOBILE_START = "<xmlMobile>";
	public static final String XML_MOBILE_END = "</xmlMobile>";
	private String mobile;// 手机号码
	private String cardNo;// 充值卡卡号
	private String cardType;// 卡类型
	private String returnCode;// 返回码
	private String returnMessage;// 返回描述
	private String bankId;// 银行编码
	private String orderId;// 流水号
	private String lasttime;// 充值时间
	/**
	 * success, isExist and tranAmt start at 0, so a reply without isexist or tranAmt reads back as
	 * 0.
	 */
	private int success = 0;
	private int isExist = 0;// 充值卡是否存在
	private String dataType;// 充值接口的标志
	private String errorMsg;// 充值接口返回错误的类型
	private int tranAmt = 0;
	/**
	 * Builds a RechargeInfo from an xmlMobile reply. Returns null if no xmlMobile start tag is
	 * seen. A malformed document also returns null.
	 * lasttime, success, dataType and errorMsg are never filled here.
	 */
	public static RechargeInfo parser(String s) throws IOException {
		// A null s throws NullPointerException at getBytes before the try block is entered.
		XmlPullParser xpp = Xml.newPullParser();
		RechargeInfo recharge = null;
		try {
			// getBytes uses the platform default charset while the parser is told UTF-8. On
			// Android the default is UTF-8, so non-ASCII text such as returnmessage survives the
			// round trip.
			xpp.setInput(new ByteArrayInputStream(s.getBytes()), UTF8);
			// The first event is read before any next(), and the loop stops at END_DOCUMENT. Only
			// START_TAG is handled, so text, end tags and the document start fall through the
			// switch.
			for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp
					.next()) {
				// getName() is null for events that are not tags, but the name is only used inside
				// the START_TAG case.
				String nodeName = xpp.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					
					// The root check is case-sensitive. Child tags seen before the root are
					// ignored because recharge is still null, and a second xmlMobile start tag
					// replaces the object, dropping the values read so far.
					if (nodeName.equals(NODE_ROOT)) {
						recharge = new RechargeInfo();
					} else if (recharge != null) {
						// Child names match case-insensitively. nextText() reads the element text
						// and moves to its end tag, so the loop's next() continues after the
						// element. Unknown tags are skipped, but known tags nested inside them are
						// still read.
						if (nodeName.equalsIgnoreCase("mobile")) {
							recharge.setMobile(xpp.nextText());
						} else if (nodeName.equalsIgnoreCase("cardno")) {
							recharge.setCardNo(xpp.nextText());
						} else if (nodeName.equalsIgnoreCase("cardtype")) {
							recharge.setCardType(xpp.nextText());
						} else if (nodeName.equalsIgnoreCase("isexist")) {
							// The text is passed to FormatUtils.toInt as an Object, so
							// <isexist>1</isexist> sets isExist to 1. What empty or non-numeric
							// text turns into is decided by FormatUtils.
							recharge.setExist(FormatUtils.toInt((Object) xpp.nextText()));
						} else if (nodeName.equalsIgnoreCase("returncode")) {
							recharge.setReturnCode(xpp.nextText());
						} else if (nodeName.equalsIgnoreCase("returnmessage")) {
							recharge.setReturnMessage(xpp.nextText());
						} else if (nodeName.equalsIgnoreCase("bankid")) {
							recharge.setBankId(xpp.nextText());
						} else if (nodeName.equalsIgnoreCase("tranAmt")) {
							recharge.setTranAmt(FormatUtils.toInt((Object) xpp.nextText()));
						} else if (nodeName.equalsIgnoreCase("orderid")) {
							recharge.setOrderId(xpp.nextText());
						}

					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			recharge = null;
		}
		return recharge;
	}

	public String getBankId() {
		return bankId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	/**
	 * The bean-style names getExist and setExist read and write the isExist field.
	 */
	public int getExist() {
		return isExist;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public int getTranAmt() {
		return tranAmt;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setExist(int isExist) {
		this.isExist = isExist;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public void setTranAmt(int tranAmt) {
		this.tranAmt = tranAmt;
	}
}
