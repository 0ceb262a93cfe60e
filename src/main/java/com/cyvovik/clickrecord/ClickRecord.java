/*
 * Immutable holder for one click record: six strings set once in the constructor and read back
 * through getters.
 */
package com.cyvovik.clickrecord;

/**
 * 一条点击记录，字段顺序与 myrecord.txt 中一行的字段顺序相同
 */
public class ClickRecord {
	private String modelNumber;
	private String clickContent;
	private String dwellTime;
	private String otherContent;
	private String nextModel;
	private String clickTime;

	/**
	 * Arguments are stored as given, with no parsing or null checks; dwell time and click time
	 * stay strings, so any numeric use is up to the caller.
	 */
	public ClickRecord(String modelNumber, String clickContent, String dwellTime, String otherContent,
			String nextModel, String clickTime) {
		this.modelNumber = modelNumber;
		this.clickContent = clickContent;
		this.dwellTime = dwellTime;
		this.otherContent = otherContent;
		this.nextModel = nextModel;
		this.clickTime = clickTime;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public String getClickContent() {
		return clickContent;
	}

	public String getDwellTime() {
		return dwellTime;
	}

	public String getOtherContent() {
		return otherContent;
	}

	public String getNextModel() {
		return nextModel;
	}

	public String getClickTime() {
		return clickTime;
	}
}
