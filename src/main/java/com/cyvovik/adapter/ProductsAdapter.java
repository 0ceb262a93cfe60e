package com.cyvovik.adapter;

import android.content.Context;

import com.cyvovik.info.ProductsInfo;

import java.util.List;

/**
 * 首次订购的宽带提速产品列表：产品内容、价格和时长。
 */
public final class ProductsAdapter extends ProductListAdapter {
	private ProductSelectListener selectListener;

	public ProductsAdapter(Context context, List<ProductsInfo> products) {
		super(context, products);
	}

	/** 设置选中监听，并告知当前选中项 */
	public final void setOnSelectListener(ProductSelectListener listener) {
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
		return info.getProductMoney() + "/次  " + info.getProductTime();
	}
}
