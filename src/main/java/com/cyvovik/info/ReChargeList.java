/*
 * Wraps a list of RechargeRecordInfo entries on top of Base and keeps the list reference exactly
 * as it was set.
 */
package com.cyvovik.info;

import java.util.List;

public class ReChargeList extends Base {

	List<RechargeRecordInfo> data;

	public List<RechargeRecordInfo> getData() {
		return data;
	}

	public void setData(List<RechargeRecordInfo> data) {
		this.data = data;
	}
	
	
}
