/*
 * Compound view that shows up to two promotional tiles, each with an image, a title and a click
 * target, built from two FlowTurn records. The constructor stores both records before initView
 * inflates flow_turn_ratio, so initView can fill each half. A null record leaves that half as
 * inflated and without a click handler. FirstTurnClickListener and SecondTurnClickListener read
 * firstInfo and secondInfo through package access when clicked and open the Web screen.
 */
package com.cyvovik.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvovik.app.BitmapManager;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.FlowTurn;
import com.cyvovik.util.FormatUtils;

public final class FlowTurnView extends LinearLayout {

	AppContext appContext;
	protected Context context;
	protected View rootView;
	/**
	 * Package-private so the turn click listeners can read the current record when clicked.
	 */
	FlowTurn firstInfo = null;
	FlowTurn secondInfo = null;
	private LinearLayout firstLayout;
	private ImageView firstImage;
	public TextView firstTitle;
	private LinearLayout secondLayout;
	private ImageView secondImage;
	public TextView secondTitle;

	public FlowTurnView(Context context, FlowTurn first, FlowTurn second) {
		super(context, null);
		firstInfo = first;
		secondInfo = second;
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {

		this.context = context;
		appContext = (AppContext) context.getApplicationContext();
		// The layout is inflated with a null parent, so its root layout_ attributes are ignored;
		// the tree is added below with explicit full-width params instead.
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.flow_turn_ratio, null);
		firstLayout = (LinearLayout) rootView.findViewById(R.id.first_layout);
		firstImage = (ImageView) rootView.findViewById(R.id.first_img);
		firstTitle = (TextView) rootView.findViewById(R.id.first_title);
		if (firstInfo != null) {
			// The image is requested only for a non-blank URL; otherwise the image view keeps
			// whatever the layout gives it.
			if (!FormatUtils.isBlank(firstInfo.getTurnimgurl())) {
				BitmapManager.INSTANCE.loadBitmap(firstInfo.getTurnimgurl(),
						firstImage);
			}
			firstTitle.setText(firstInfo.getTurntitle());
			firstLayout.setOnClickListener(new FirstTurnClickListener(this));
		}
		secondLayout = (LinearLayout) rootView.findViewById(R.id.second_layout);
		secondImage = (ImageView) rootView.findViewById(R.id.second_img);
		secondTitle = (TextView) rootView.findViewById(R.id.second_title);
		if (secondInfo != null) {
			if (!FormatUtils.isBlank(secondInfo.getTurnimgurl())) {
				BitmapManager.INSTANCE.loadBitmap(secondInfo.getTurnimgurl(),
						secondImage);
			}
			secondTitle.setText(secondInfo.getTurntitle());
			secondLayout.setOnClickListener(new SecondTurnClickListener(this));
		}
		LinearLayout.LayoutParams cover = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cover.setMargins(0, 0, 0, 0);
		addView(rootView, cover);
	}

	public final FlowTurn getFirstinfo() {
		return firstInfo;
	}

	public final FlowTurn getSecondinfo() {
		return secondInfo;
	}

	/**
	 * This only replaces the stored record; the title and image set in initView are not redrawn,
	 * though the click listener reads the new record.
	 */
	public final void setFirstinfo(FlowTurn firstInfo) {
		this.firstInfo = firstInfo;
	}

	public final void setSecondinfo(FlowTurn secondInfo) {
		this.secondInfo = secondInfo;
	}
}
