/*
 * Carries the header of one bill, holding billingcycle, msisdn and username as strings that the
 * constructor sets and the setters can replace. toString prints all three fields in a bracketed
 * form, and any null field prints as "null".
 */
package com.cyvovik.model.userbill;

public class BasicBill {

	private String billingcycle;
	private String msisdn;
	private String username;

	public BasicBill(String billingcycle, String msisdn, String username) {
		super();
		this.billingcycle = billingcycle;
		this.msisdn = msisdn;
		this.username = username;
	}

	public String getBillingcycle() {
		return this.billingcycle;
	}

	public String getMsisdn() {
		return this.msisdn;
	}

	public String getUsername() {
		return this.username;
	}

	public void setBillingcycle(String billingcycle) {
		this.billingcycle = billingcycle;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		return "BasicBill [billingcycle=" + billingcycle + ", msisdn=" + msisdn
				+ ", username=" + username + "]";
	}

}
