/*
 * Holds one in-plan cost entry as three strings, billing, mealname and units, which the
 * constructor sets and stores as given, with no parsing or checks. Each setter replaces one value.
 */
package com.cyvovik.model.userbill;

public class InMealCost {

	private String billing;

	private String mealname;

	private String units;

	public InMealCost(String billing, String mealname, String units) {
		super();
		this.billing = billing;
		this.mealname = mealname;
		this.units = units;
	}

	public String getBilling() {
		return this.billing;
	}

	public String getMealname() {
		return this.mealname;
	}

	public String getUnits() {
		return this.units;
	}

	public void setBilling(String billing) {
		this.billing = billing;
	}

	public void setMealname(String mealname) {
		this.mealname = mealname;
	}

	public void setUnits(String units) {
		this.units = units;
	}

}
