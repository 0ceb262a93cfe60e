/*
 * Click listener created for one selected list position. On click it opens the broadcast-again
 * dialog for the ProductsInfo at that position, passing the product name, code and handler along,
 * and then cancels the enclosing dialog. Every value is fixed at construction, so a changed
 * selection needs a new listener.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.cyvovik.info.ProductsInfo;

import java.util.List;

final class ProductClickListener implements android.view.View.OnClickListener {
	private final List products;
	private final int position;
	private final Context context;
	private final String productName;
	private final String productCode;
	private final Handler handler;
	private final AlertDialog dialog;
	final ProductSelectionListener owner;

	ProductClickListener(ProductSelectionListener owner, final List products,
			final int position, final Context context,
			final String productName, final String productCode,
			final Handler handler, final AlertDialog dialog) {
		this.owner = owner;
		this.products = products;
		this.position = position;
		this.context = context;
		this.productName = productName;
		this.productCode = productCode;
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The raw list is cast per element, so the entry at position must be a ProductsInfo or the
		// click throws ClassCastException.
		DialogUtils.showBroadcastAgainDialog((ProductsInfo) products
				.get(position), context, productName, productCode, handler);
		// The enclosing dialog is cancelled only after the follow-up dialog has been shown.
		dialog.cancel();
	}
}
