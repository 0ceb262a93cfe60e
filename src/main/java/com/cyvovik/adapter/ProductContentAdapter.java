package com.cyvovik.adapter;

import android.content.Context;

import com.cyvovik.info.ProductsInfo;

import java.util.List;

/**
 * 开始提速时可选的宽带提速产品列表：产品内容和价格。
 */
public final class ProductContentAdapter extends ProductListAdapter {
	private ProductContentSelectListener selectListener;

	public ProductContentAdapter(Context context, List<ProductsInfo> products) {
		super(context, products);
	}

	/** 设置选中监听，并告知当前选中项 */
	public final void setOnSelectListener(ProductContentSelectListener listener) {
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
		return info.getProductMoney() + "/次";
	}
}
