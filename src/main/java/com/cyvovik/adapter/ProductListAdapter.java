/*
 * Shared base for the two product lists. Each row shows the product content, a detail line
 * supplied by the subclass, and a radio button. The selection is kept only in this adapter.
 * setSelectedPosition redraws the rows so that only the row at that position is checked, then
 * reports the position to the listener.
 */
package com.cyvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.info.ProductsInfo;

import java.util.List;

/**
 * 宽带提速产品列表的共同部分：每行产品名称、说明和单选框。
 * 点击一行即选中该行（setSelectedPosition），并通知选中监听。
 */
abstract class ProductListAdapter extends BaseAdapter {
	private final Context context;
	private final List<ProductsInfo> products;
	/**
	 * -1 matches no row, so at first every radio button shows unchecked.
	 */
	private int selectedPosition = -1;
	private ProductSelectListener selectListener;

	ProductListAdapter(Context context, List<ProductsInfo> products) {
		this.context = context;
		this.products = products;
	}

	/** 行中产品名称下方的说明 */
	abstract String detailText(ProductsInfo info);

	/** 设置选中监听，并告知当前选中项（初始为-1，确认按钮置灰） */
	public final void setOnSelectListener(ProductSelectListener listener) {
		selectListener = listener;
		// Reports the current selection right away so the caller's state matches before any tap. A
		// null listener throws here.
		listener.onSelected(selectedPosition);
	}

	public final void setSelectedPosition(int position) {
		// Not range-checked: a position past the end leaves every row unchecked but is still
		// reported.
		selectedPosition = position;
		notifyDataSetChanged();
		if (selectListener != null) {
			selectListener.onSelected(position);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row view is requested.
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated with parent's layout params but not attached, as an adapter must do.
		View v = convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(R.layout.product_list_item, parent, false);
		ProductsInfo info = products.get(position);
		TextView name = (TextView) v.findViewById(R.id.product_item_name);
		TextView detail = (TextView) v.findViewById(R.id.product_item_detail);
		RadioButton check = (RadioButton) v.findViewById(R.id.product_item_check);
		name.setText(info.getProductContent());
		detail.setText(detailText(info));
		// Set on every bind because rows are recycled, so a reused row does not keep an old check
		// mark.
		check.setChecked(position == selectedPosition);
		return v;
	}
}
