/*
 * Product list adapter that reuses ProductListAdapter for everything and only supplies the detail
 * line shown in each row.
 */
package com.cyvovik.adapter;

import android.content.Context;

import com.cyvovik.info.ProductsInfo;

import java.util.List;

/**
 * 首次订购的宽带提速产品列表：产品内容、价格和时长。
 */
public final class ProductsAdapter extends ProductListAdapter {
	public ProductsAdapter(Context context, List<ProductsInfo> products) {
		super(context, products);
	}

	/**
	 * The detail line joins price and duration with a per-time marker and two spaces, e.g. money
	 * "5元" and time "1小时" give "5元/次  1小时".
	 */
	@Override
	String detailText(ProductsInfo info) {
		return info.getProductMoney() + "/次  " + info.getProductTime();
	}
}
