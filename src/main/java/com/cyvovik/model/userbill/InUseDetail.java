/*
 * Holds one usage entry as seven unparsed strings, so any numeric work must convert them first.
 * The class has no toString, so inside BillInfos.toString each entry prints as its class name and
 * hash code.
 */
package com.cyvovik.model.userbill;

public class InUseDetail {

	private String billing;

	private String flowsum;

	/**
	 * Read and written through getPrecent and setPrecent, not getPercent; any lookup by bean
	 * accessor names sees a property called precent.
	 */
	private String percent;

	private String priductid;

	private String productname;

	private String realuse;

	private String units;

	public InUseDetail(String billing, String flowsum, String percent,
			String priductid, String productname, String realuse, String units) {
		super();
		this.billing = billing;
		this.flowsum = flowsum;
		this.percent = percent;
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
		return this.percent;
	}

	public String getPriductid() {
		return this.priductid;
	}

	public String getProductname() {
		return this.productname;
	}

	public String getRealuse() {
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

	public void setPrecent(String percent) {
		this.percent = percent;
	}

	public void setPriductid(String priductid) {
		this.priductid = priductid;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public void setRealuse(String realuse) {
		this.realuse = realuse;
	}

	public void setUnits(String units) {
		this.units = units;
	}

}
