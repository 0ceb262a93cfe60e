/*
 * Serializable record of one recharge, holding a card number, an amount and a handling time as
 * strings in package-private fields. ReChargeList holds a list of these records.
 */
package com.cyvovik.info;

import java.io.Serializable;

public class RechargeRecordInfo implements Serializable{
	String cardno;
	String tranamt;
	String dealwithtime;
	public String getCardno() {
		return cardno;
	}
	public String getDealwithtime() {
		return dealwithtime;
	}
	public String getTranamt() {
		return tranamt;
	}
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
	public void setDealwithtime(String dealwithtime) {
		this.dealwithtime = dealwithtime;
	}
	public void setTranamt(String tranamt) {
		this.tranamt = tranamt;
	}
	
}
