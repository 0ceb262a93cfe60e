/*
 * Product rows whose detail line is the price per use. For example, money "5" shows "5/次".
 */
package com.cyvovik.adapter;

import android.content.Context;

import com.cyvovik.info.ProductsInfo;

import java.util.List;

/**
 * 开始提速时可选的宽带提速产品列表：产品内容和价格。
 */
public final class ProductContentAdapter extends ProductListAdapter {
	public ProductContentAdapter(Context context, List<ProductsInfo> products) {
		super(context, products);
	}

	@Override
	String detailText(ProductsInfo info) {
		return info.getProductMoney() + "/次";
	}
}
