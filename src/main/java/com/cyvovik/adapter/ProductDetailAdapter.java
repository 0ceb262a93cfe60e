package com.cyvovik.adapter;

import android.content.Context;

import com.cyvovik.info.ProductsInfo;

import java.util.List;

/**
 * 已有宽带提速产品列表：产品名称、剩余时长和是否已开启（s为1）。
 */
public final class ProductDetailAdapter extends ProductListAdapter {
	private ProductDetailSelectListener selectListener;

	public ProductDetailAdapter(Context context, List<ProductsInfo> products) {
		super(context, products);
	}

	/** 设置选中监听，并告知当前选中项 */
	public final void setOnSelectListener(ProductDetailSelectListener listener) {
		selectListener = listener;
		notifyCurrentSelection();
	}

	@Override
	void notifySelected(int position) {
		if (selectListener != null) {
			selectListener.onSelected(position);
		}
	}

	@Override
	String detailText(ProductsInfo info) {
		return "剩余" + info.getRemainQuota() + "分钟" + (info.getS() == 1 ? "  已开启" : "");
	}
}
