/*
 * List row that shows a RecommendInfo's name and, when tapped, opens the recommend-order dialog
 * for it through DialogUtils. The constructor inflates recommend_page and wires the recommendone
 * container to this view's onClick. It sets the title only when the record is non-null.
 */
package com.cyvovik.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.RecommendInfo;
import com.cyvovik.util.DialogUtils;

public final class RecommendItemView extends LinearLayout implements
		View.OnClickListener {

	AppContext appContext;
	protected Context context;
	protected View rootView;
	/**
	 * This record is read when the row is tapped, so setMessBean changes which record the dialog
	 * receives but not the title shown.
	 */
	private RecommendInfo recommendInfo = null;
	private TextView titleView;
	public TextView orderView;

	public RecommendItemView(Context context, RecommendInfo recommendinfo) {
		super(context, null);
		this.context = context;
		this.recommendInfo = recommendinfo;
		this.context = context;
		appContext = (AppContext) context.getApplicationContext();
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.recommend_page, null);
		titleView = (TextView) rootView.findViewById(R.id.recommendtitle);
		orderView = (TextView) rootView.findViewById(R.id.recommendorder);
		rootView.findViewById(R.id.recommendone).setOnClickListener(this);
		LinearLayout.LayoutParams cover = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cover.setMargins(0, 0, 0, 0);
		addView(rootView, cover);
		if (recommendInfo != null) {
			titleView.setText(recommendInfo.getName());
		}
	}

	public final RecommendInfo getMessBean() {
		return recommendInfo;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recommendone:
			// The tap listener is attached whether or not a record was given, so a null record
			// reaches the dialog helper as null.
			DialogUtils.showRecommendOrderDialog(context, recommendInfo);
			break;
		}
	}

	public final void setMessBean(RecommendInfo messBean) {
		this.recommendInfo = messBean;
	}

}
