/*
 * Reacts to product selection by enabling or disabling the dialog's title view as a button. A real
 * position makes it clickable, colours it with msg_title and attaches a click listener for that
 * position. -1 makes it unclickable and colours it with dist_grey. The context, list, product
 * name, code, handler and dialog are captured once and handed to every click listener it creates.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.cyvovik.adapter.ProductContentSelectListener;
import com.cyvovik.gprspush.R;

import java.util.List;

final class ProductSelectionListener implements ProductContentSelectListener {
	private final TextView titleView;
	private final Context context;
	private final List productList;
	private final String productName;
	private final String productCode;
	private final Handler handler;
	private final AlertDialog dialog;

	ProductSelectionListener(final TextView titleView, final Context context,
			final List productList, final String productName,
			final String productCode, final Handler handler,
			final AlertDialog dialog) {
		this.titleView = titleView;
		this.context = context;
		this.productList = productList;
		this.productName = productName;
		this.productCode = productCode;
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onSelected(final int pos) {
		// -1 is the no-selection value; every other position is treated as an index into
		// productList.
		if (pos != -1) {
			titleView.setClickable(true);
			titleView.setTextColor(context.getResources().getColor(
					R.color.msg_title));

			// Each selection replaces the previous click listener, so a click acts on the most
			// recently selected position.
			titleView.setOnClickListener(new ProductClickListener(this,
					productList, pos, context, productName, productCode,
					handler, dialog));
		} else {
			titleView.setClickable(false);
			titleView.setTextColor(context.getResources().getColor(
					R.color.dist_grey));
		}
	}
}
