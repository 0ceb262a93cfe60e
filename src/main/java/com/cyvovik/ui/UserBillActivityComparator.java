/*
 * Orders BillInfos ascending by the natural order of getBillMonth(). Both arguments must be
 * BillInfos, or the casts throw, and a null bill month on the first argument throws.
 */
package com.cyvovik.ui;

import com.cyvovik.model.userbill.BillInfos;

import java.util.Comparator;

final class UserBillActivityComparator implements Comparator {
	final UserBillActivity activity;

	UserBillActivityComparator(UserBillActivity act) {
		this.activity = act;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		BillInfos bill1 = (BillInfos) obj1;
		BillInfos bill2 = (BillInfos) obj2;
		return bill1.getBillMonth().compareTo(bill2.getBillMonth());
	}
}
