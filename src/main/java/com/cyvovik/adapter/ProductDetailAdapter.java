/*
 * Product rows whose detail line gives the remaining minutes and marks the product as enabled when
 * s is 1. For example, quota 30 with s 1 shows "剩余30分钟  已开启".
 */
package com.cyvovik.adapter;

import android.content.Context;

import com.cyvovik.info.ProductsInfo;

import java.util.List;

/**
 * 已有宽带提速产品列表：产品名称、剩余时长和是否已开启（s为1）。
 */
public final class ProductDetailAdapter extends ProductListAdapter {
	public ProductDetailAdapter(Context context, List<ProductsInfo> products) {
		super(context, products);
	}

	@Override
	String detailText(ProductsInfo info) {
		return "剩余" + info.getRemainQuota() + "分钟" + (info.getS() == 1 ? "  已开启" : "");
	}
}
