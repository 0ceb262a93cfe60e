/*
 * Holds one usage entry with the same seven string fields as InUseDetail, stored unparsed. The
 * accessor names differ, though: the percent field here is named precent, and realuse is reached
 * through getRelease and setRelease. Code that copies values between the two classes therefore
 * cannot reuse one set of method names.
 */
package com.cyvovik.model.userbill;

public class OutUseDetail {

	private String billing;

	private String flowsum;

	private String precent;

	private String priductid;

	private String productname;

	private String realuse;

	private String units;

	public OutUseDetail(String billing, String flowsum, String precent,
			String priductid, String productname, String realuse, String units) {
		super();
		this.billing = billing;
		this.flowsum = flowsum;
		this.precent = precent;
		this.priductid = priductid;
		this.productname = productname;
		this.realuse = realuse;
		this.units = units;
	}

	public String getBilling() {
		return this.billing;
	}

	public String getFlowsum() {
		return this.flowsum;
	}

	public String getPrecent() {
		return this.precent;
	}

	public String getPriductid() {
		return this.priductid;
	}

	public String getProductname() {
		return this.productname;
	}

	/**
	 * Returns realuse; any lookup by bean accessor names sees this as a property called release.
	 */
	public String getRelease() {
		return this.realuse;
	}

	public String getUnits() {
		return this.units;
	}

	public void setBilling(String billing) {
		this.billing = billing;
	}

	public void setFlowsum(String flowsum) {
		this.flowsum = flowsum;
	}

	public void setPrecent(String precent) {
		this.precent = precent;
	}

	public void setPriductid(String priductid) {
		this.priductid = priductid;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public void setRelease(String realuse) {
		this.realuse = realuse;
	}

	public void setUnits(String units) {
		this.units = units;
	}

}
