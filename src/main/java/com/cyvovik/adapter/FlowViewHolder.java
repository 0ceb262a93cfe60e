package com.cyvovik.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View references cached in a row's tag by FlowAdapter. useSumText is static, so the last inflated
 * row owns it.
 */
final class FlowViewHolder {
	static TextView useSumText;
	RelativeLayout buyFlowLayout;
	RelativeLayout flowTurnLayout;
	RelativeLayout totalUseLayout;
	LinearLayout freeTimeRatioLayout;
	LinearLayout fullTimeRatioLayout;
	LinearLayout specialTimeRatioLayout;
	TextView freeTimeHintText;
	TextView fullTimeHintText;
	TextView specialTimeHintText;
	ImageView freeTimeLineImage;
	ImageView fullTimeLineImage;
	ImageView specialTimeLineImage;
}
