/*
 * Groups one bill: a BasicBill header, two usage-detail lists, two meal-cost lists and the bill
 * month. The constructor and setters store the given list references without copying them, so
 * later changes to a caller's list show through the getters.
 */
package com.cyvovik.model.userbill;

import java.util.List;

public class BillInfos {

	private List<InUseDetail> inUseDetail;

	private List<InMealCost> inMealCost;

	private List<OutUseDetail> outUseDetail;

	private BasicBill basicBill;
	private List<OutMealCost> outMealCost;

	/**
	 * Boxed, so it may be null; toString then prints "null" for it.
	 */
	private Integer billMonth;

	public BillInfos(List<InUseDetail> inUseDetail,
			List<InMealCost> inMealCost, List<OutUseDetail> outUseDetail,
			BasicBill basicBill, List<OutMealCost> outMealCost,
			Integer billMonth) {
		super();
		this.inUseDetail = inUseDetail;
		this.inMealCost = inMealCost;
		this.outUseDetail = outUseDetail;
		this.basicBill = basicBill;
		this.outMealCost = outMealCost;
		this.billMonth = billMonth;
	}

	public BasicBill getBasicBill() {
		return this.basicBill;
	}

	public Integer getBillMonth() {
		return this.billMonth;
	}

	public List<InMealCost> getInMealCost() {
		return this.inMealCost;
	}

	public List<InUseDetail> getInUseDetail() {
		return this.inUseDetail;
	}

	public List<OutMealCost> getOutMealCost() {
		return this.outMealCost;
	}

	public List<OutUseDetail> getOutUseDetail() {
		return this.outUseDetail;
	}

	public void setBasicBill(BasicBill basicBill) {
		this.basicBill = basicBill;
	}

	public void setBillMonth(Integer billMonth) {
		this.billMonth = billMonth;
	}

	public void setInMealCost(List<InMealCost> inMealCost) {
		this.inMealCost = inMealCost;
	}

	public void setInUseDetail(List<InUseDetail> inUseDetail) {
		this.inUseDetail = inUseDetail;
	}

	public void setOutMealCost(List<OutMealCost> outMealCost) {
		this.outMealCost = outMealCost;
	}

	public void setOutUseDetail(List<OutUseDetail> outUseDetail) {
		this.outUseDetail = outUseDetail;
	}

	@Override
	public String toString() {
		// Prints billMonth under the label msisdnMonth. The four list element classes shown do not
		// override toString, so each item prints as its class name and hash code; only basicBill
		// prints its fields.
		return "BillInfos [inUseDetail=" + inUseDetail + ", inMealCost="
				+ inMealCost + ", outUseDetail=" + outUseDetail
				+ ", basicBill=" + basicBill + ", outMealCost=" + outMealCost
				+ ", msisdnMonth=" + billMonth + "]";
	}

}
