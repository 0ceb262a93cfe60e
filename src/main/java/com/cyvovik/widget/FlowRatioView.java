/*
 * Builds one row of a data-usage summary by inflating the flow_ratio layout into this
 * LinearLayout. When a Flow is given, the row shows its name, the used and total amounts in M, a
 * progress bar and a percentage. The views are filled only in the constructor, so setFlow changes
 * the stored Flow without redrawing anything.
 */
package com.cyvovik.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.Flow;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.util.SizeUtils;

/***
 * 流量汇总图表
 * 
 */

public final class FlowRatioView extends LinearLayout {

	/**
	 * 上下文
	 */
	protected Context context;

	/**
	 * 子视图
	 */
	protected View rootView;
	AppContext appContext;

	/**
	 * 进度条
	 */
	private ProgressBar progressBar;

	/**
	 * 总量标签
	 */
	public TextView totalTextView;

	/**
	 * 已用量标签
	 */
	public TextView usedTextView;

	/**
	 * 比率标签
	 */
	private TextView percentTextView;
	/**
	 * 名称标签
	 */
	private TextView nameTextView;

	public ImageView radioImageView;

	private Flow flow = null;

	/**
	 * Static, so it applies to every FlowRatioView built after it is set, and only when a Flow is
	 * given; views already built keep their radio image.
	 */
	public static boolean hideRadio = false;

	public FlowRatioView(Context context, Flow flow) {
		super(context, null);
		this.flow = flow;
		this.context = context;
		appContext = (AppContext) context.getApplicationContext();

		this.rootView = LayoutInflater.from(this.context).inflate(
				R.layout.flow_ratio, null);

		this.progressBar = ((ProgressBar) this.rootView
				.findViewById(R.id.pb_flow_ratio));
		this.nameTextView = ((TextView) this.rootView
				.findViewById(R.id.tv_flow_ratio_name));
		this.totalTextView = ((TextView) this.rootView
				.findViewById(R.id.tv_flow_ratio_total_value));

		this.usedTextView = ((TextView) this.rootView
				.findViewById(R.id.tv_flow_ratio_used_value));

		this.percentTextView = ((TextView) this.rootView
				.findViewById(R.id.tv_flow_ratio));
		this.radioImageView = ((ImageView) this.rootView
				.findViewById(R.id.radio_img));
		// Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2).
		LayoutParams params = new LayoutParams(-1, -2);
		params.setMargins(0, 0, 0, 0);
		addView(rootView, params);

		if (flow != null) {
			nameTextView.setText(flow.getFlowresname());
			// Used over total times 100: 900 used of 1000 gives 90.0. That is above 80, so the bar
			// turns red and the label reads formatSize("90.0") plus "%".
			double per = ((double) flow.getFlowuse() / (double) flow
					.getFlowtotal()) * 100;
			if (per > 80) {
				progressBar.setProgressDrawable(getResources().getDrawable(
						R.drawable.progress_red));
			}
			if (hideRadio) {
				radioImageView.setVisibility(View.GONE);
			}
			usedTextView.setText(FormatUtils.roundKb(flow.getFlowuse()) + "M");
			totalTextView
					.setText("/" + FormatUtils.roundKb(flow.getFlowtotal())
							+ "M");
			progressBar.setProgress((int) per);
			// Use above the total gives more than 100, so the label is pinned at "100%"; exactly
			// 100 also lands here.
			if (per >= 100) {
				percentTextView.setText("100%");
			} else {
				percentTextView.setText(SizeUtils.formatSize(per + "") + "%");
			}
		}
	}

	/***
	 * 获取流量实例
	 * 
	 * @return 返回流量
	 */

	public Flow getFlow() {
		return flow;
	}

	/***
	 * 设置流量
	 * 
	 * @param flow
	 */

	public void setFlow(Flow flow) {
		this.flow = flow;
	}

}
