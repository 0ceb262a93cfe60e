/*
 * List row that shows a SoleListBean's title and logo and opens its detail screen when tapped.
 * initView inflates sole_list_item and adds it at full width. Only when the bean is non-null does
 * it fill the title, request the logo from BitmapManager for a non-blank URL, and attach
 * SoleDetailClickListener. That listener reads context and listBean through package access.
 */
package com.cyvovik.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvovik.app.BitmapManager;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.SoleListBean;
import com.cyvovik.util.FormatUtils;

public final class SoleListItemView extends LinearLayout {

	AppContext appContext;
	Context context;
	protected Context baseContext;
	protected View rootView;
	/**
	 * Package-private for SoleDetailClickListener; a null bean leaves the row with no click
	 * handler.
	 */
	SoleListBean listBean = null;
	private TextView nameView;
	private ImageView iconView;
	private RelativeLayout layout;
	public static boolean selectMode = false;

	public SoleListItemView(Context context, SoleListBean bean) {
		super(context, null);
		listBean = bean;
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {

		baseContext = context;
		appContext = (AppContext) context.getApplicationContext();
		rootView = LayoutInflater.from(baseContext).inflate(
				R.layout.sole_list_item, null);
		nameView = (TextView) rootView.findViewById(R.id.sole_name);
		layout = (RelativeLayout) rootView.findViewById(R.id.sole_rela);
		iconView = (ImageView) rootView.findViewById(R.id.sole_icon);
		LinearLayout.LayoutParams cover = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cover.setMargins(0, 0, 0, 0);
		addView(rootView, cover);
		if (listBean != null) {
			nameView.setText(listBean.getTitle());
			if (!FormatUtils.isBlank(listBean.getLogourl())) {
				BitmapManager.INSTANCE.loadBitmap(listBean.getLogourl(),
						iconView);
			}
			layout.setOnClickListener(new SoleDetailClickListener(this));
		}
	}

	public final SoleListBean getListBean() {
		return listBean;
	}

	/**
	 * This only replaces the bean; the title and logo keep their initView values, while the click
	 * listener, if attached, reads the new bean.
	 */
	public final void setListBean(SoleListBean bean) {
		this.listBean = bean;
	}
}
